/*
 * Implements Lazy, so a MaxRecyclerAdapter wrapping the list adapter is created on the first read
 * of value and then cached in adapter. Each provider is called only at that point, so the
 * activity, the adapter and the ad unit id must be ready by then.
 */
package app.core

import android.app.Activity
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.applovin.mediation.nativeAds.adPlacer.MaxAdPlacerSettings
import com.applovin.mediation.nativeAds.adPlacer.MaxRecyclerAdapter
import com.belmerix.ads.view.ReportingAdPlacerListener
import com.belmerix.ads.ui.binding.MaxNativeAdViewBindings.Custom as AdViewBinderBuilder

class LazyAdPlacer(
    private val activityProvider: () -> Activity,
    private val adapterProvider: () -> RecyclerView.Adapter<*>,
    private val layoutId: Int,
    private val adUnitIdProvider: () -> String,
    private val screenName: String,
    private val placerBuilder: (MaxAdPlacerSettings) -> Unit
): Lazy<MaxRecyclerAdapter> {
    private var adapter: MaxRecyclerAdapter? = null
    override val value: MaxRecyclerAdapter
        get() {
            // The settings are built from the ad unit id and passed through placerBuilder before
            // the adapter is built. activityProvider and adUnitIdProvider are called again for the
            // listener.
            return adapter ?: MaxRecyclerAdapter(MaxAdPlacerSettings(adUnitIdProvider()).also(
                placerBuilder
            ), adapterProvider(), activityProvider()).apply {
                setListener(
                    ReportingAdPlacerListener(
                        activityProvider(),
                        adUnitIdProvider(),
                        screenName
                    )
                )
                adPlacer.setNativeAdViewBinder(AdViewBinderBuilder(layoutId).build())
                adPlacer.setAdSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            }.also { adapter = it }
        }

    override fun isInitialized(): Boolean = adapter != null

}
