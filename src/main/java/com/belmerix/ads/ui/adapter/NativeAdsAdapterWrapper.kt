/*
 * Wraps a RecyclerView adapter and mixes AppLovin MAX native ad rows in among its items.
 * AdapterHelper decides which outer positions are ads and maps the other positions to inner ones.
 * Binding an ad row uses the ad pinned to that position; otherwise it takes a loaded ad that has
 * no row yet; otherwise it queues the position and asks for a load. When the loader reports an ad,
 * the ad is stored as unplaced and the newest queued position is notified again, so its rebind
 * picks the ad up. Inner data changes are forwarded as outer notifications, and destroy releases
 * pinned ads, unplaced ads and the loader.
 */
package com.belmerix.ads.ui.adapter

import android.annotation.SuppressLint
import android.app.Activity
import android.util.SparseArray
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
@SuppressLint("NotifyDataSetChanged")
class NativeAdsAdapterWrapper<T : RecyclerView.Adapter<VH>, VH : RecyclerView.ViewHolder>(
    private val activity: Activity,
    private val adapter: T,
    private val banner: Boolean,
    private val adUnitId: String,
    private val screenName: String,
    firstAdPosition: Int,
    repeatingAdInterval: Int
) : RecyclerView.Adapter<VH>(), LifecycleObserver {

    /**
     * Reporting listener built around innerListener together with the activity, unit id and screen
     * name; the loader gets it as both revenue and native ad listener.
     */
    private val _adListener: NativeAdListener
    private val adLoader: MaxNativeAdLoader?
    private val adapterHelper: AdapterHelper?
    private val awaitingBinding: MutableList<Int>
    /**
     * Ads that are loaded but not yet tied to a row. Outer positions bound without an ad wait in
     * awaitingBinding, and both lists are taken from the end, last in first out.
     */
    private val awaitingPlacement: MutableList<NativeAdItem>
    /**
     * Ads pinned by outer position, so a row keeps the same ad across rebinds and scrolling.
     */
    private val nativeAds: SparseArray<NativeAdItem>

    /**
     * Overrides the default ad layout. It is also the view type of ad rows, so set it before any
     * rows are created.
     */
    var adViewLayoutRes: Int? = null
    /**
     * Optional external listener; innerListener forwards clicks, impressions, load failures and
     * loads to it.
     */
    var adListener: NativeAdListener? = null

    init {
        val innerListener = object : NativeAdListener() {
            override fun onNativeAdClicked(maxAd: MaxAd) {
                Timber.d("onNativeAdClicked: ")
                adListener?.onNativeAdClicked(maxAd)
            }

            override fun onNativeAdImpression(maxAd: MaxAd) {
                Timber.d("onNativeAdImpression: ")
                adListener?.onNativeAdImpression(maxAd)
            }

            override fun onNativeAdLoadFailed(adUnitId: String, maxError: MaxError) {
                Timber.e("onNativeAdLoadFailed: $maxError")
                adListener?.onNativeAdLoadFailed(adUnitId, maxError)
            }

            override fun onNativeAdLoaded(nativeAdView: MaxNativeAdView?, maxAd: MaxAd) {
                var nativeAdView: MaxNativeAdView? = nativeAdView
                // When the loader supplies no view, one is built from the current ad layout and
                // the ad is rendered into it.
                if (nativeAdView == null) {
                    nativeAdView = NativeAdUtils.createNativeAdView(
                        activity,
                        getNativeAdViewLayoutResId()
                    )
                    adLoader?.render(nativeAdView, maxAd)
                }

                adListener?.onNativeAdLoaded(nativeAdView, maxAd)

                // One loaded ad serves one waiting row: the most recently queued position is
                // refreshed, and its rebind takes this ad from awaitingPlacement. If no position
                // is waiting, the ad stays for the next ad row that is bound.
                awaitingPlacement.add(NativeAdItem(nativeAdView, maxAd))
                awaitingBinding.removeLastOrNull()
                    ?.let(::notifyItemChanged)
            }
        }
        _adListener =
            ReportingNativeAdListener(activity, adUnitId, screenName, innerListener)
        // With an empty unit id there is no loader and no helper, so the wrapper shows the inner
        // items unchanged, with no ad rows.
        adLoader = if (adUnitId.isNotEmpty()) {
            MaxNativeAdLoader(adUnitId, activity).apply {
                setRevenueListener(_adListener)
                setNativeAdListener(_adListener)
            }
        } else {
            null
        }
        adapterHelper = if (adUnitId.isNotEmpty()) {
            AdapterHelper(
                if (adUnitId.isEmpty()) 0 else firstAdPosition,
                if (adUnitId.isEmpty()) 0 else repeatingAdInterval
            )
        } else {
            null
        }
        awaitingBinding = mutableListOf()
        awaitingPlacement = mutableListOf()
        nativeAds = SparseArray()

        // Insertions, moves and removals shift ad positions, so they trigger a full refresh; only
        // in-place changes are mapped to outer ranges.
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                notifyDataSetChanged()
            }

            override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
                adapterHelper?.let {
                    // Inner positions are mapped to outer ones, so ad rows that fall between inner
                    // items are refreshed too.
                    val end = outerPosition(positionStart + itemCount - 1)
                    val start = outerPosition(positionStart)
                    // For inner items 4 to 6, start and end are their outer rows, so the count
                    // also covers any ad rows that sit between them.
                    notifyItemRangeChanged(start, end - start + 1)
                } ?: run {
                    notifyItemRangeChanged(positionStart, itemCount)
                }
            }

            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                notifyDataSetChanged()
            }

            override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
                notifyDataSetChanged()
            }

            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
                notifyDataSetChanged()
            }
        })
    }

    /**
     * This only runs if the wrapper is added as an observer of a lifecycle. It destroys pinned and
     * pending ads and the loader.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun destroy() {
        for (adItem in nativeAds.valueIterator()) {
            adLoader?.destroy(adItem.maxAd)
        }
        nativeAds.clear()
        for (adItem in awaitingPlacement) {
            adLoader?.destroy(adItem.maxAd)
        }
        awaitingPlacement.clear()
        // The loader is destroyed last, after every ad it produced has been destroyed.
        adLoader?.destroy()
    }

    /**
     * Without a helper the count is the inner count; with one, the helper derives the outer count
     * from it.
     */
    override fun getItemCount() = adapterHelper?.shiftedCount(adapter.itemCount)
        ?: adapter.itemCount

    /**
     * Ad rows use their layout id as view type, and onCreateViewHolder compares against it to
     * build an ad holder.
     */
    override fun getItemViewType(position: Int): Int {
        return adapterHelper?.let {
            if (it.isAdPosition(position)) {
                getNativeAdViewLayoutResId()
            }
            else null
        } ?: run {
            adapter.getItemViewType(shiftedPosition(position))
        }
    }

    fun getNativeAdViewLayoutResId() = adViewLayoutRes
        ?: if (banner) R.layout.layoutIdE else R.layout.layoutIdD

    fun isAdPosition(position: Int): Boolean {
        return adapterHelper?.isAdPosition(position) ?: false
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        if (holder is NativeAdViewHolder) {
            // A row not yet pinned takes the most recently loaded unplaced ad and pins it at this
            // outer position.
            val adItem = nativeAds[position] ?: awaitingPlacement.removeLastOrNull()
                ?.also { nativeAds.put(position, it) }
            // With no ad available, the row is queued, a load is requested and logged, and the
            // holder is bound with null until onNativeAdLoaded refreshes it.
            adItem ?: run {
                awaitingBinding.add(position)
                adLoader?.loadAd()
                activity.logEvent("ad_native_requested", mapOf("ad_unit" to adUnitId, "screen" to screenName))
            }
            holder.bindAd(adItem)
        } else {
            adapter.onBindViewHolder(holder, adapterHelper?.shiftedPosition(position) ?: position)
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH =
        (if (viewType == getNativeAdViewLayoutResId())
            NativeAdViewHolder(
                NativeAdUtils.createNativeAdContainerView(
                    activity,
                    getNativeAdViewLayoutResId()
                )
            )
        else adapter.onCreateViewHolder(parent, viewType)) as VH

    /**
     * Ad holders are unbound here; the ad stays pinned in nativeAds for the next bind of that
     * position.
     */
    override fun onViewRecycled(holder: VH) = (holder as? NativeAdViewHolder)?.unbindAd() ?: Unit

    fun shiftedPosition(position: Int) = adapterHelper?.shiftedPosition(position) ?: position

    private fun outerPosition(innerPosition: Int): Int {
        var position = innerPosition
        // Walks forward from innerPosition, skipping ad rows and rows whose inner position is
        // still smaller. It returns the first content row that maps to innerPosition or beyond.
        // For example, if outer 2 is an ad and outer 3 maps to inner 2, inner 2 returns 3.
        while (isAdPosition(position) || shiftedPosition(position) < innerPosition) position++
        return position
    }
}
