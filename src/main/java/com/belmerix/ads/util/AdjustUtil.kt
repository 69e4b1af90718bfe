package com.belmerix.ads.util

import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent

/**
 * Tracks Adjust events by their token.
 */
object AdjustUtil {
    @JvmStatic
    fun onAdjustEvent(token: String) {
        val event = AdjustEvent(token)

        Adjust.trackEvent(event)
    }
}
