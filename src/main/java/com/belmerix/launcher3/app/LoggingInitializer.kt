/*
 * Plants a Timber debug tree only when the app is debuggable, so no tree is planted here
 * otherwise; it returns itself because it builds no other object.
 */
package com.belmerix.launcher3.app

import android.content.Context
import androidx.annotation.Keep
import androidx.startup.Initializer
import app.core.isDebuggable
import timber.log.Timber

@Keep
class LoggingInitializer : Initializer<LoggingInitializer> {

    override fun create(context: Context): LoggingInitializer {
        if (context.isDebuggable) {
            Timber.plant(Timber.DebugTree())
        }
        return this
    }

    override fun dependencies(): List<Class<out Initializer<*>>> {
        return emptyList()
    }
}
