/*
 * Configures the FirebaseRequests singleton with this package's name, its version name (empty when
 * null) and two reporting config strings from resources, then returns the instance for the
 * context. initialize is called before getInstance, and FirebaseAppInitializer runs first through
 * dependencies.
 */
package com.belmerix.launcher3.app

import android.content.Context

import androidx.annotation.Keep
import androidx.startup.Initializer

import com.belmerix.launcher3.R
import com.belmerix.utilities.reporting.FirebaseRequests

@Keep
class FirebaseRequestsInitializer : Initializer<FirebaseRequests> {

    override fun dependencies(): List<Class<out Initializer<*>>> = listOf(
        FirebaseAppInitializer::class.java
    )

    override fun create(context: Context): FirebaseRequests = context.run {
        packageManager.getPackageInfo(packageName, 0).run {
            FirebaseRequests.initialize(
                packageName,
                versionName.orEmpty(),
                getString(R.string.reporting_primary_config),
                getString(R.string.reporting_secondary_config),
            )
            FirebaseRequests.getInstance(context)
        }
    }!!
}
