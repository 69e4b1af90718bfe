/*
 * Shows the videos of one live-news playlist in a list with native ads mixed in, and opens a
 * tapped video outside the app. onCreate reads the playlist from the arguments that create wrote,
 * fills the video adapter, wraps it in an ad-inserting adapter and starts loading ads before any
 * view exists. onViewCreated then attaches that wrapper to the RecyclerView, with a divider and
 * spacing around ads. The ad adapter lives from onCreate to onDestroy, while the view only borrows
 * it between onViewCreated and onDestroyView. Taps come back through onItemClick.
 */
package com.belmerix.news.lib.fragment

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.youtube.v3.model.VideoItem
import com.mopub.nativeads.MoPubNativeAdPositioning
import com.mopub.nativeads.MoPubRecyclerAdapter
import com.belmerix.launcher3.ads.AdHelper
import app.core.DimensionUtils
import app.core.ToastUtils
import com.belmerix.launcher3.view.OnItemClickListener
import com.belmerix.news.lib.api.live.model.LiveNewsResponse
import app.core.AdSpacingDecoration
import com.belmerix.news.lib.widget.DividerItemDecoration2
import com.belmerix.utilities.reporting.FirebaseRequests
import dagger.hilt.android.AndroidEntryPoint
import common.AdAdapterFactory
import common.AdLoadedListener
import common.IntentHelper
import com.belmerix.news.lib.R.layout as LayoutIds
import com.belmerix.news.lib.R.string as StringIds
import common.VideoAdapter
import com.belmerix.news.lib.R.id as ViewIds

@AndroidEntryPoint
class LiveNewsFragment : Hilt_LiveNewsFragment(), OnItemClickListener<VideoItem> {
    private var playlist: LiveNewsResponse.Item? = null
    private var videoAdapter: VideoAdapter? = null
    private var adAdapter: MoPubRecyclerAdapter? = null

    /**
     * Tries three intents in order and returns at the first one IntentHelper.tryStart reports as
     * started: the watch page for the item id, then the YouTube app's page in a store app, then
     * the same page on the web. The toast appears only when all three fail. Each step logs a
     * breadcrumb first, so a crash report shows how far the fallback got.
     */
    override fun onItemClick(view: View, item: VideoItem, position: Int) {
        var intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/watch?v=${item.id}")).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED)
        // crash report breadcrumb: class:method[line] - message
        FirebaseCrashlytics.getInstance().log("${Throwable().stackTrace[0].className.substringAfterLast('.')}:${Throwable().stackTrace[0].methodName}[${Throwable().stackTrace[0].lineNumber}] - start youtube app")
        if (IntentHelper.tryStart(this, intent)) return
        FirebaseCrashlytics.getInstance().log("${Throwable().stackTrace[0].className.substringAfterLast('.')}:${Throwable().stackTrace[0].methodName}[${Throwable().stackTrace[0].lineNumber}] - start market app")
        // The market scheme targets an installed store app, and the id query parameter names the
        // package to show.
        val uri = Uri.parse("market://details")
        intent = Intent(Intent.ACTION_VIEW, uri.buildUpon().appendQueryParameter("id", "com.google.android.youtube").build()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED)
        if (IntentHelper.tryStart(this, intent)) return
        FirebaseCrashlytics.getInstance().log("${Throwable().stackTrace[0].className.substringAfterLast('.')}:${Throwable().stackTrace[0].methodName}[${Throwable().stackTrace[0].lineNumber}] - start market web")
        val webUri = Uri.parse("https://play.google.com/store/apps/details")
        intent = Intent(Intent.ACTION_VIEW, webUri.buildUpon().appendQueryParameter("id", "com.google.android.youtube").build()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED)
        if (IntentHelper.tryStart(this, intent)) return
        ToastUtils.show(requireActivity(), StringIds.toast_activity_not_found)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This fragment is passed as the click listener, so taps on a video reach onItemClick.
        videoAdapter = VideoAdapter(requireActivity(), this)
        // The ad positions are a fixed ad at index 2, then one every 6 rows after it, so ads land
        // at 2, 8, 14 and so on in the combined list.
        val adAdapter = AdAdapterFactory.create(
                requireActivity(), videoAdapter!!, MoPubNativeAdPositioning.MoPubClientPositioning()
                .addFixedPosition(2).enableRepeatingPositions(6), *AdHelper.largeRenderers())
        // Ad-load events are reported under the "video_news" tag.
        adAdapter.setAdLoadedListener(AdLoadedListener(adAdapter, "video_news", FirebaseRequests.getInstance(requireActivity())))
        AdHelper.loadAds(this, adAdapter, getString(StringIds.native_news_video), false)
        // A local val is built and configured before the field is set, so the calls above work on
        // a non-null adapter.
        this.adAdapter = adAdapter
        // Kept in the arguments, so a recreated fragment lists the same playlist.
        playlist = arguments?.getSerializable("playlist") as LiveNewsResponse.Item?
        videoAdapter?.setItems(playlist?.playlist?.items)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(LayoutIds.fragment_live_news, container, false)
    }

    override fun onDestroyView() {
        // Clearing the adapter unregisters the RecyclerView from an adapter that outlives the
        // view, so the adapter keeps no hold on the destroyed view.
        view?.findViewById<RecyclerView>(ViewIds.recycler_view)?.adapter = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Destroyed only here, matching its creation in onCreate, because it is reused across view
        // recreations.
        if (adAdapter != null) adAdapter!!.destroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(view.findViewById<RecyclerView>(ViewIds.recycler_view)) {
            addItemDecoration(DividerItemDecoration2(requireActivity()))
            // The decoration gets an 8 dp spacing and asks about each position. It answers true
            // only for rows the ad adapter reports as ads, and false before that adapter exists.
            addItemDecoration(object : AdSpacingDecoration(DimensionUtils.dp(8)) {
                override fun applyInsets(position: Int): Boolean {
                    return adAdapter?.isAd(position) ?: false
                }
            })
            // The ad wrapper is attached rather than videoAdapter, so adapter positions include
            // the inserted ads.
            adapter = adAdapter
        }
    }

    companion object {
        /**
         * Stores the playlist under "playlist", the key onCreate reads with getSerializable, so
         * the item must be Serializable.
         */
        fun create(playlist: LiveNewsResponse.Item): LiveNewsFragment {
            val fragment = LiveNewsFragment()
            fragment.arguments = bundleOf("playlist" to playlist)
            return fragment
        }
    }
}
