/*
 * Installs the global ViewPump with one interceptor, LauncherInterceptor, which applies to view
 * inflation from then on, and returns that ViewPump as the result.
 */
package com.belmerix.launcher3.app

import android.content.Context
import androidx.annotation.Keep
import androidx.startup.Initializer
import io.github.inflationx.calligraphy3.LauncherInterceptor
import io.github.inflationx.viewpump.ViewPump

@Keep
class ViewPumpInitializer : Initializer<ViewPump> {

    override fun create(context: Context): ViewPump {
        ViewPump.init(
            ViewPump.builder()
                .addInterceptor(LauncherInterceptor())
                .build())
        // Returns the instance that ViewPump.init set just above.
        return ViewPump.get()
    }

    override fun dependencies(): List<Class<out Initializer<*>>> {
        return emptyList()
    }
}
