/*
 * Starts the AppLovin and Taboola SDKs during App Startup, after the Firebase requests, HTTP
 * client and launcher settings initializers. The AppLovin setup is wrapped so a thrown exception
 * is logged and reported rather than aborting startup. The component result is the initializer
 * itself, since no single SDK object is handed out.
 */
package com.belmerix.launcher3.app

import android.annotation.SuppressLint
import android.content.Context
import android.util.Log

import androidx.annotation.Keep
import androidx.startup.Initializer

import com.android.launcher3.R
import com.applovin.sdk.AppLovinSdk
import com.applovin.sdk.AppLovinSdkConfiguration
import com.taboola.android.TBLPublisherInfo
import com.taboola.android.Taboola

import app.core.DebugChecks
import app.core.logException

@SuppressLint("LogNotTimber")
@Keep
class AdsInitializer : Initializer<AdsInitializer> {

    /**
     * Runs block, and on any Throwable writes an error log and passes an IllegalStateException
     * wrapping the cause to logException under the name sdk_initialization_error; the failure is
     * never rethrown.
     */
    private fun Context.runCatchingLog(
        providerName: String,
        block: () -> Unit
    ) {
        runCatching {
            block()
        }.onFailure { throwable: Throwable ->
            throwable.run {
                val massage =
                    "error initializing $providerName sdk, ${throwable.message}"
                Log.e(
                    this@AdsInitializer.javaClass.simpleName, massage,
                    throwable
                )
                logException(
                    name = "sdk_initialization_error",
                    e = IllegalStateException(
                        massage,
                        throwable
                    )
                )
            }
        }
    }

    override fun dependencies(): List<Class<out Initializer<*>?>> = listOf(
        FirebaseRequestsInitializer::class.java,
        HttpClientInitializer::class.java,
        LauncherSettingsInitializer::class.java,
    )

    override fun create(context: Context): AdsInitializer = context.run {
        runCatchingLog("AppLovin") {
            AppLovinSdk.getInstance(this).also { sdk ->
                sdk.mediationProvider = "max"
                // the debug check is evaluated, but verbose logging always stays off
                DebugChecks.isDebuggable(applicationContext)
                sdk.settings.setVerboseLogging(false)
                sdk.settings.isMuted = true
                // Initialization finishes asynchronously; the callback only logs that setup is
                // done and logs each mediated network adapter the SDK reports.
                AppLovinSdk.initializeSdk(this) { configuration: AppLovinSdkConfiguration ->
                    Log.d(
                        this@AdsInitializer.javaClass.simpleName,
                        "create: applovin initialized"
                    )
                    AppLovinSdk.getInstance(applicationContext)
                        .also { sdk: AppLovinSdk ->
                            sdk.availableMediatedNetworks.forEach {
                                Log.d(
                                    this@AdsInitializer.javaClass.simpleName,
                                    "create: adapter = [$it]"
                                )
                            }
                        }
                }

            }
        }
        // Taboola is initialized only when the publisher id resource is not blank, and any
        // exception here is dropped by runCatching without being logged or reported.
        runCatching {
            getString(R.string.taboola_publisher_id).also {
                if (it.isNotBlank())
                    Taboola.init(TBLPublisherInfo(it))
            }
        }
        this@AdsInitializer
    }
}
