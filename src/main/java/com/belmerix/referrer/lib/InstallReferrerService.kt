/*
 * Starts one attribution SDK when constructed, AppsFlyer if its token resource is non-empty and
 * Adjust otherwise, and logs an app-open event through it. Each SDK reports back through a lazily
 * built listener that calls into this class. An app-open report triggers a referrer lookup, whose
 * merged result is stored as user properties and logged as "app_open" before the caller's success
 * callback runs. An attribution change is logged as its own event. Whether the app-open conversion
 * was already recorded is kept as a boolean under "app_open" in Settings.
 */
package com.belmerix.referrer.lib

import android.app.Application
import android.content.Context
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustConfig
import com.adjust.sdk.AdjustEvent
import com.adjust.sdk.LogLevel
import com.appsflyer.AppsFlyerLib
import com.belmerix.referrer.lib.util.AdjustLifecycleCallbacks
import dagger.hilt.android.qualifiers.ApplicationContext
import app.core.isDebuggable
import app.core.logEvent
import app.core.setUserProperty
import com.belmerix.launcher3.settings.Settings
import timber.log.Timber

class InstallReferrerService(
    @ApplicationContext private val context: Context
) : AttributionManager {

    companion object {
        private const val EVENT_ADJUST_ATTRIBUTION_DETAILS_CHANGES = "adjust_attribution_details_changes"
    }

    /**
     * Queried on each app-open report; declared above init, like the lazy listeners below, so all
     * of them exist before init runs.
     */
    private val referrerListener = InstallReferrerListener(context)

    /**
     * Built on first read inside initializeAppsFlyer; both overrides forward to this class, so the
     * two SDK paths share the same reporting.
     */
    private val appsFlyerConversionListener: AppsFlyerAttributionListener by lazy {
        object : AppsFlyerAttributionListener(this) {
            override fun onReportAppOpen(
                attributionParams: Map<String, String>,
                onSuccess: () -> Unit
            ) {
                Timber.d("reportAppOpen: ")
                startReferrerConnection(attributionParams, onSuccess)
            }

            override fun onReportAttributionChange(attributionParams: Map<String, String>) {
                Timber.d("reportAttributionChange: ")
                reportAttributionChanged(attributionParams)
            }
        }
    }

    /**
     * Built on first read inside initializeAdjust, so it is only created when Adjust is the chosen
     * path.
     */
    private val adjustAttributionListener: AdjustAttributionListener by lazy {
        object : AdjustAttributionListener(this) {
            override fun onReportAppOpen(
                attributionParams: Map<String, String>,
                onSuccess: () -> Unit
            ) {
                Timber.d("reportAppOpen: ")
                startReferrerConnection(attributionParams, onSuccess)
            }

            override fun onReportAttributionChange(attributionParams: Map<String, String>) {
                Timber.d("reportAttributionChange: ")
                reportAttributionChanged(attributionParams)
            }
        }
    }

    init {
        // Initialize either AppsFlyer or Adjust, based on the presence of an AppsFlyer token
        val afAppToken = context.getString(R.string.af_app_token)
        // An empty token resource selects Adjust, so this constructor never starts both SDKs.
        if (afAppToken.isNotEmpty()) {
            initializeAppsFlyer(afAppToken)
            AppsFlyerLib.getInstance().logEvent(
                context,
                context.getString(R.string.af_app_open),
                emptyMap()
            )
        } else {
            initializeAdjust()
            Adjust.trackEvent(
                AdjustEvent(context.getString(R.string.adj_app_open))
            )
            (context as? Application)?.registerActivityLifecycleCallbacks(
                AdjustLifecycleCallbacks()
            )
        }
    }

    private fun initializeAdjust() {
        // Debuggable builds go to the sandbox with debug logging, release builds to production
        // with logging suppressed.
        val environment =
            if (context.isDebuggable) AdjustConfig.ENVIRONMENT_SANDBOX
            else AdjustConfig.ENVIRONMENT_PRODUCTION

        // The trailing true lets the SDK accept the SUPRESS log level set below.
        val config = AdjustConfig(
            context,
            context.getString(R.string.adj_app_token),
            environment,
            true
        ).apply {
            setLogLevel(if (context.isDebuggable) LogLevel.DEBUG else LogLevel.SUPRESS)
            setSendInBackground(true)
            setEventBufferingEnabled(true)
            setPreinstallTrackingEnabled(true)
            setOnAttributionChangedListener(adjustAttributionListener)
            // Saves the deferred deep link under "deep_link" in Settings; returning false tells
            // Adjust not to open it itself.
            setOnDeeplinkResponseListener { uri ->
                Settings.getInstance(context).putString("deep_link", uri.toString())
                return@setOnDeeplinkResponseListener false
            }
        }

        Adjust.onCreate(config)
    }

    private fun initializeAppsFlyer(sdkKey: String) {
        AppsFlyerLib.getInstance().init(sdkKey, appsFlyerConversionListener, context)
        AppsFlyerLib.getInstance().setDebugLog(context.isDebuggable)
        AppsFlyerLib.getInstance().start(context)
    }

    /**
     * Changes from either SDK are logged under this Adjust-named event.
     */
    internal fun reportAttributionChanged(attributionParams: Map<String, String>) {
        context.logEvent(EVENT_ADJUST_ATTRIBUTION_DETAILS_CHANGES, attributionParams)
    }

    internal fun startReferrerConnection(
        attributionParams: Map<String, String>,
        onSuccess: () -> Unit
    ) {
        // The lambda runs once the referrer result arrives. In the merge, attribution values win
        // on duplicate keys and null referrer values become empty strings: referrer {a: null, b:
        // "x"} plus attribution {b: "y"} gives {a: "", b: "y"}. onSuccess runs only after every
        // property is set and the event is logged.
        referrerListener.startConnection { referrerParams ->
            val params =
                (referrerParams + attributionParams).mapValues { (_, value) -> value ?: "" }
            params.forEach { (key, value) ->
                Timber.d("onReferrerParsed: $key : $value")
                context.setUserProperty(key, value)
            }

            context.logEvent("app_open", params)
            onSuccess()
        }
    }

    override fun hasAppOpenConversion(): Boolean {
        val preferences = Settings.getInstance(context)
        // Defaults to false when the flag was never written.
        return preferences.getBoolean("app_open", false)
    }

    override fun setHasAppOpenConversion(): Boolean {
        val preferences = Settings.getInstance(context)
        // Writes true synchronously and returns whether the commit succeeded; this class never
        // writes false.
        return preferences.commitBoolean("app_open", true)
    }
}
