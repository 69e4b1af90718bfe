/*
 * A list item that shows a MAX native ad in a LifecycleAwareNativeAdView and caches the loaded ad
 * across binds. On each bind it attaches its listener. If no ad has loaded within five minutes, it
 * configures the view and requests a new one; otherwise it re-renders the cached ad. The listener
 * records the load time and the ad, then sets the media view's dimension ratio and hides an empty
 * advertiser label. Those layout updates go to adView, the view from the most recent bind.
 */
package app.core

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.databinding.BaseObservable
import com.applovin.mediation.MaxAd
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.belmerix.ads.ui.LifecycleAwareNativeAdView
import com.belmerix.ads.view.NativeAdListener
import com.belmerix.news.lib.R
import java.util.concurrent.TimeUnit

/**
 * A list item for MAX native ads.
 * @property adUnitId the ad unit ID used for the requested ads.
 * @property screenName a screen name to identify the requested ads.
 */
abstract class NativeAdItem private constructor(
    private val adUnitId: String,
    private val screenName: String
) : BaseObservable(), LayoutIdProvider, ItemFilter, BindingTarget {
    private val refreshIntervalMillis = TimeUnit.MINUTES.toMillis(5)
    /**
     * Because it starts at zero, the first bind always counts as expired and makes a request.
     */
    private var lastLoadTime: Long = 0
    private var maxAd: MaxAd? = null
    /**
     * Holds the view from the latest bind; listener callbacks and layout updates act on it.
     */
    private var adView: LifecycleAwareNativeAdView? = null

    private val adListener =
        object : NativeAdListener() {
            override fun onNativeAdLoaded(adView: MaxNativeAdView?, maxAd: MaxAd) {
                lastLoadTime = System.currentTimeMillis()
                this@NativeAdItem.maxAd = maxAd
                updateMediaAspectRatio()
                updateAdvertiserVisibility()
            }
        }

    /**
     * True if and only if this is a banner ad.
     */
    abstract fun isBanner(): Boolean

    /**
     * Example: for an ad loaded at time T, binds before T+300000 ms reuse the cached ad, and binds
     * from T+300000 onward request a new one.
     */
    private fun isExpired(): Boolean {
        return System.currentTimeMillis() - lastLoadTime >= refreshIntervalMillis
    }

    private fun updateAdvertiserVisibility() {
        adView?.run {
            findViewById<View>(R.id.native_ad_advertiser)?.let {
                val advertiser = maxAd?.nativeAd?.advertiser
                it.visibility =
                    if (advertiser.isNullOrEmpty()) {
                        View.GONE
                    } else {
                        View.VISIBLE
                    }
            }
        }
    }

    private fun updateMediaAspectRatio() {
        adView?.run {
            findViewById<View>(R.id.native_ad_media)?.let {
                if (it.parent is ConstraintLayout) {
                    // A missing ad or a non-positive ratio counts as 0, which selects the fixed
                    // fallback string.
                    val mediaContentAspectRatio = maxAd?.nativeAd?.mediaContentAspectRatio ?: 0f
                    val aspectRatioText =
                        if (mediaContentAspectRatio > 0f) mediaContentAspectRatio.toString()
                        else "1.910828" // use a 1.9 ratio fallback rather than leaving blank
                    val constraintSet = ConstraintSet()
                    // Constraints are cloned from the media view's own parent and applied back to
                    // it. Nothing changes unless that parent is a ConstraintLayout.
                    constraintSet.clone(it.parent as ConstraintLayout)
                    constraintSet.setDimensionRatio(R.id.native_ad_media, aspectRatioText)
                    constraintSet.applyTo(it.parent as ConstraintLayout)
                }
            }
        }
    }

    override fun accepts(newItem: LayoutIdProvider): Boolean {
        // Returns true when the other item uses the same layout ID, whatever its type.
        return layoutId == newItem.layoutId
    }

    override fun bind(holder: BindingViewHolder) {
        holder.binding.root.findViewById<LifecycleAwareNativeAdView?>(R.id.native_ad_view)?.let {
            it.adListener = adListener
            adView = it
            // When expired, the view is configured and asked to load an ad, and the result arrives
            // through adListener. Both banner flags take the value of isBanner().
            if (isExpired()) {
                it.banner = isBanner()
                it.bannerTiny = isBanner()
                it.adUnitId = adUnitId
                it.screenName = screenName
                it.makeRequest(it.context)
            } else {
                // maxAd and lastLoadTime are set together, so a non-expired item always has a
                // cached ad to render here, with no network request.
                maxAd?.run {
                    updateMediaAspectRatio()
                    updateAdvertiserVisibility()
                    it.render(it.context, this)
                }
            }
        }
    }

    override fun rejects(newItem: LayoutIdProvider): Boolean {
        // True only if the new item is this class or a subclass and has an equal cached ad, the
        // same banner mode, the same ad unit ID and the same screen name.
        return (this::class.java.isAssignableFrom(newItem::class.java) &&
                newItem is NativeAdItem &&
                maxAd == newItem.maxAd &&
                isBanner() == newItem.isBanner() &&
                adUnitId == newItem.adUnitId &&
                screenName == newItem.screenName)
    }

    /**
     * @param adUnitId the ad unit ID used for the requested ads.
     * @param screenName a screen name to identify the requested ads.
     */
    class DefaultNativeAdItem(adUnitId: String, screenName: String) :
        NativeAdItem(adUnitId, screenName) {
        override fun isBanner(): Boolean {
            // This variant is always a banner, so bind also sets bannerTiny.
            return true
        }

        override fun getLayoutId(): Int = R.layout.item_native_ad
    }
}
