/*
 * Builds a MaxRecyclerAdapter when `value` is first read and caches it, so the class can stand in
 * wherever a Kotlin `Lazy` is expected. Each provider lambda runs only while an adapter is being
 * built, not at construction. The build goes in this order: make the settings from the ad unit id,
 * let `settingsBuilder` change them, wrap the adapter and activity, then attach a placer listener,
 * the view binder and an ad size. `isInitialized` only checks the cached field and never triggers
 * a build.
 */
package com.belmerix.ads.ui.adapter

import android.app.Activity
import androidx.annotation.Keep
import androidx.recyclerview.widget.RecyclerView
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder
import com.applovin.mediation.nativeAds.adPlacer.MaxAdPlacer
import com.applovin.mediation.nativeAds.adPlacer.MaxAdPlacerSettings
import com.applovin.mediation.nativeAds.adPlacer.MaxRecyclerAdapter
import com.belmerix.ads.view.ReportingAdPlacerListener
import kotlin.Lazy

@Keep
class MaxRecyclerAdapterLazy @JvmOverloads constructor(
    private val activityProvider: () -> Activity,
    private val adapterProvider: () -> RecyclerView.Adapter<*>,
    private val adUnitIdProvider: () -> String,
    private val screenNameProvider: () -> String,
    private val viewBinder: MaxNativeAdViewBinder,
    private val adPlacerListenerProvider: () -> MaxAdPlacer.Listener? = { null },
    private val settingsBuilder: (MaxAdPlacerSettings) -> Unit,
) : Lazy<MaxRecyclerAdapter> {

    // Volatile, so a reader on another thread sees the adapter once `value` has stored it.
    @Volatile
    private var instance: MaxRecyclerAdapter? = null

    override val value: MaxRecyclerAdapter
        get() {
            return instance ?: run {
                synchronized(this) {
                    MaxRecyclerAdapter(
                        MaxAdPlacerSettings(
                            adUnitIdProvider(),
                        ).also(settingsBuilder),
                        adapterProvider(),
                        activityProvider(),
                    ).also {
                        // A caller-supplied listener replaces the reporting one completely. Only
                        // when the provider returns null is a ReportingAdPlacerListener built,
                        // which calls the activity, ad unit and screen name providers a second
                        // time.
                        it.setListener(adPlacerListenerProvider() ?: ReportingAdPlacerListener(
                            activityProvider(),
                            adUnitIdProvider(),
                            screenNameProvider()
                        ))
                        it.adPlacer.setNativeAdViewBinder(viewBinder)
                        it.adPlacer.setAdSize(
                            -1,
                            -1,
                        )
                    }
                }.also {
                    // The adapter is cached only after it is fully configured, so a later read
                    // never gets one that lacks its listener or binder.
                    instance = it
                }
            }
        }

    override fun isInitialized(): Boolean = instance != null
}
