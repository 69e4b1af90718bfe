/*
 * After the Firebase requests and launcher settings initializers, sets the Google advertising id,
 * then default search position tracking through Utilities, then initializes Services. The
 * initializer itself is the component result, since these calls return nothing to share.
 */
package com.belmerix.launcher3.app

import android.content.Context

import androidx.annotation.Keep
import androidx.startup.Initializer

import com.android.launcher3.Utilities
import com.belmerix.spoco.Services

@Keep
class LauncherInitializer : Initializer<LauncherInitializer> {

    override fun dependencies(): List<Class<out Initializer<*>>> {
        return listOf(
            FirebaseRequestsInitializer::class.java,
            LauncherSettingsInitializer::class.java
        )
    }

    override fun create(context: Context): LauncherInitializer = context.run {
        Utilities.setGoogleAdvertisingId(this)
        Utilities.setDefaultSearchPositionTracking(this)
        Services.init(this)
        this@LauncherInitializer
    }
}
