package com.belmerix.utilities.reporting

import android.content.ContentResolver
import android.provider.Settings

/**
 * Tells whether the device filters ads system-wide: a Private DNS host that names an ad blocker.
 */
object AdBlockerCheck {

    private val AD_BLOCKING_DNS = listOf("adguard", "adblock", "blokada", "nextdns")

    @JvmStatic
    fun isAdBlocked(contentResolver: ContentResolver): Boolean {
        val mode = Settings.Global.getString(contentResolver, "private_dns_mode")
        val host = Settings.Global.getString(contentResolver, "private_dns_specifier")
        return mode == "hostname" && host != null && AD_BLOCKING_DNS.any { host.contains(it, true) }
    }
}
