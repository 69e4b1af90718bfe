/*
 * Mixes the caller's items with native ad rows, at positions chosen by AdapterHelper. Binding an
 * ad slot that has no ad queues that position in `awaitingBinding` and asks the loader for an ad.
 * A loaded ad goes into `awaitingPlacement`, and the newest queued position is refreshed. The next
 * bind of that position moves the ad into `nativeAds`, keyed by adapter position. Subclasses
 * create and bind content rows through the abstract overloads. `destroy` runs on ON_DESTROY when
 * the adapter is registered as a lifecycle observer.
 */
package com.belmerix.ads.ui.adapter

import android.annotation.SuppressLint
import android.app.Activity
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.util.valueIterator
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.recyclerview.widget.RecyclerView
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.nativeAds.MaxNativeAdLoader
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.belmerix.ads.util.NativeAdUtils
import com.belmerix.ads.view.NativeAdListener
import com.belmerix.ads.view.ReportingNativeAdListener
import com.belmerix.applovin.lib.R
import app.core.logEvent
import timber.log.Timber

@Deprecated("Internal ads adapter should be replaced with a Max adapter")
abstract class NativeAdsAdapter<T>(
    private val activity: Activity,
    private val banner: Boolean,
    private val adUnitId: String,
    private val screenName: String,
    firstAdPosition: Int,
    repeatingAdInterval: Int,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), LifecycleObserver {

    abstract fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: T?, position: Int)
    abstract fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder

    var adListener: NativeAdListener? = null
    var adViewLayoutRes: Int? = null

    /**
     * This resource id serves two purposes: it is the layout of ad rows and also their view type.
     */
    private val nativeAdViewLayoutResId: Int
        get() = adViewLayoutRes ?: if (banner) R.layout.native_ad_view_banner else R.layout.native_ad_view

    private var items: MutableList<T> ?= null

    /**
     * Logs each callback and then forwards it to the public `adListener`, which may be null.
     * ReportingNativeAdListener wraps it with the activity, ad unit and screen name.
     */
    private val _adListener = ReportingNativeAdListener(
        activity,
        adUnitId,
        screenName,
        object : NativeAdListener() {
            override fun onNativeAdClicked(maxAd: MaxAd) {
                Timber.d("onNativeAdClicked: ")
                adListener?.onNativeAdClicked(maxAd)

            }

            override fun onNativeAdImpression(ad: MaxAd) {
                Timber.d("onNativeAdImpression: ")
                adListener?.onNativeAdImpression(ad)

            }

            override fun onNativeAdLoadFailed(adUnitId: String, error: MaxError) {
                Timber.e("onNativeAdLoadFailed: $error")
                adListener?.onNativeAdLoadFailed(adUnitId, error)
            }

            override fun onNativeAdLoaded(adView: MaxNativeAdView?, ad: MaxAd) {

                Timber.d("onNativeAdLoaded: ")

                // in case adView is null, create my own view...
                val _adView = adView ?: NativeAdUtils.createNativeAdView(activity, nativeAdViewLayoutResId).apply {
                    adLoader?.render(this, ad)
                }

                adListener?.onNativeAdLoaded(_adView, ad)
                awaitingPlacement.add(NativeAdItem(_adView, ad))
                // Refreshes the most recently queued slot. For example, if positions 3 and 8 were
                // bound without ads, the queue is [3, 8]; the first ad to arrive refreshes
                // position 8, and that bind takes the ad.
                awaitingBinding.removeLastOrNull()?.apply { notifyItemChanged(this) }

            }

        }
    )

    /**
     * With an empty ad unit id there is neither a loader nor a helper, so the adapter shows only
     * the items, with no ad rows.
     */
    private val adLoader: MaxNativeAdLoader? = if (adUnitId.isNotEmpty()) MaxNativeAdLoader(adUnitId, activity).apply {
        setRevenueListener(_adListener)
        setNativeAdListener(_adListener)
    } else null

    private val adapterHelper: AdapterHelper? = if (adUnitId.isNotEmpty()) {
        val firstAdPosition = if (adUnitId.isEmpty()) 0 else firstAdPosition
        val repeatingAdInterval = if (adUnitId.isEmpty()) 0 else repeatingAdInterval
        AdapterHelper(firstAdPosition, repeatingAdInterval)
    } else null

    private val layoutInflater = LayoutInflater.from(activity)

    /**
     * Ad positions that were bound before any ad was available.
     */
    private val awaitingBinding = mutableListOf<Int>()
    /**
     * Ads that have loaded but are not yet tied to a position. Binding takes them from the end of
     * the list.
     */
    private val awaitingPlacement = mutableListOf<NativeAdItem>()
    /**
     * Remembers which ad belongs to each adapter position, so rebinding a position shows the same
     * ad.
     */
    private val nativeAds = SparseArray<NativeAdItem>()

    @SuppressLint("NotifyDataSetChanged")
    fun addItem(position: Int, item: T) {
        val items = this.items
        if (!items.isNullOrEmpty()) {
            val filteredPos = Math.min(items.size,position)
            items.add(filteredPos,item)
            if (adapterHelper == null) notifyItemInserted(filteredPos) else notifyDataSetChanged()
        } else {
            setItems(listOf(item))
        }
    }

    fun addItems(list: List<T>) {
        val theseItems = this.items
        if (theseItems.isNullOrEmpty()) {
            setItems(list)
        } else {
            // Both counts come from `itemCount`, so the inserted range includes any ad slots added
            // with the new items.
            val addPosition = itemCount
            theseItems.addAll(list)
            notifyItemRangeInserted(addPosition, itemCount - addPosition)
        }
    }

    @OnLifecycleEvent(value = Lifecycle.Event.ON_DESTROY)
    fun destroy() {
        // Ads that are placed and ads that are still waiting are both destroyed before the loader
        // itself, and both collections are cleared.
        for (ad in nativeAds.valueIterator()) {
            adLoader?.destroy(ad.maxAd)
        }
        nativeAds.clear()
        for (ad in awaitingPlacement) {
            adLoader?.destroy(ad.maxAd)
        }
        awaitingPlacement.clear()
        adLoader?.destroy()
    }

    fun getItem(position: Int): T? = items?.run {
        // Turns an adapter position into a list index by skipping ad slots. Without a helper the
        // two are the same.
        val filteredPosition = adapterHelper?.shiftedPosition(position) ?: position
        get(filteredPosition)
    }

    override fun getItemCount(): Int {
        var size = items?.size ?: 0
        adapterHelper?.also {
            size = it.shiftedCount(size)
        }
        return size
    }

    /**
     * Subclasses should not return `nativeAdViewLayoutResId` here, because `onCreateViewHolder`
     * treats that value as an ad row.
     */
    open fun getItemViewType(item: T?): Int {
        return 0
    }

    fun isAdPosition(position: Int) = adapterHelper?.isAdPosition(position) == true

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        if (holder is NativeAdViewHolder) {
            var nativeAd = nativeAds.get(position)
            if (nativeAd == null) {
                nativeAd = awaitingPlacement.removeLastOrNull()
                if (nativeAd != null) {
                    nativeAds.put(position,nativeAd)
                }
            }
            // Each bind of a slot that has no ad requests another load and logs
            // `ad_native_requested`.
            if (nativeAd == null) {
                Timber.d("onBindViewHolder: load ad at pos " + position)
                awaitingBinding.add(position)
                adLoader?.loadAd()
                activity.logEvent(
                    "ad_native_requested",
                    mapOf(
                        "ad_unit" to adUnitId,
                        "screen" to screenName,
                    ),
                )
            }
            holder.bindAd(nativeAd)
        } else {
            onBindViewHolder(holder, getItem(position), position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == nativeAdViewLayoutResId) {
            val adContainerView = NativeAdUtils.createNativeAdContainerView(activity, nativeAdViewLayoutResId)
            NativeAdViewHolder(adContainerView)
        } else {
            onCreateViewHolder(layoutInflater, parent, viewType)
        }
    }

    /**
     * Recycling detaches only the view. The ad stays in `nativeAds` for its position.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        if (holder is NativeAdViewHolder) {
            holder.unbindAd()
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setItems(list: List<T>) {
        // Copies the list, so later edits through `addItem` and `addItems` do not change the
        // caller's list.
        this.items = list.toMutableList()
        notifyDataSetChanged()
    }

    override fun getItemViewType(position: Int): Int {
        val isAdPosition = adapterHelper?.isAdPosition(position) == true
        // Ad slots report the ad layout id as their view type. All other rows ask the subclass,
        // passing the item at that position.
        return if (isAdPosition) nativeAdViewLayoutResId else getItemViewType(getItem(position))
    }

}
