/*
 * Connects a podcast-details RecyclerView to its two view models. It wraps the list adapter in a
 * lazily created native-ad adapter. It also turns each adapter callback into a view-model call, a
 * bottom sheet, a browser tab or a share dialog. Construction does all the wiring: the init block
 * sets up the recycler, which creates the ad wrapper and loads ads, then streams item lists into
 * the adapter. The ad wrapper is destroyed when the fragment itself is destroyed.
 */
package com.garvolor.casts.lib.ui.podcastdetails

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.browser.customtabs.CustomTabsIntent
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.recyclerview.widget.DividerItemDecoration
import com.bumptech.glide.Glide
import com.garvolor.casts.lib.MainActivityViewModel
import com.garvolor.casts.lib.MediaItemData
import com.garvolor.casts.lib.R
import com.garvolor.casts.lib.share.SharePodcastDialogActivity
import com.belmerix.ads.ui.adapter.MaxRecyclerAdapterLazy
import com.belmerix.ads.ui.binding.MaxNativeAdViewBindings
import app.core.AdSpacingDecoration
import app.core.BrowserOpener
import app.core.DimensionUtils
import app.core.ToolbarRecyclerBinding

class PodcastDetailsDelegate(
    private val viewModel: PodcastDetailsViewModel,
    private val mainViewModel: MainActivityViewModel,
    private val fragment: PodcastDetailsFragment,
    private val binding: ToolbarRecyclerBinding
) : PodcastDetailsAdapter.PodcastDetailsListener {

    /**
     * Created on first use, when the ad wrapper's provider lambda asks for it, and loads images
     * through Glide with the fragment's context.
     */
    private val adapter: PodcastDetailsAdapter by lazy {
        PodcastDetailsAdapter(
            this,
            Glide.with(fragment.requireContext())
        )
    }

    private val binder = MaxNativeAdViewBindings.Banner().build()
    /**
     * Each argument is a lambda, so the activity, adapter and ad unit string are read only when
     * the wrapper is created. The settings place an ad at fixed position 1 and set a repeating
     * interval of 8.
     */
    private val adapterWrapper = MaxRecyclerAdapterLazy(
        { fragment.requireActivity() },
        { adapter },
        { fragment.getString(R.string.native_ad_unit_id) },
        { "podcast_details" },
        binder,
        settingsBuilder = { it.addFixedPosition(1); it.setRepeatingInterval(8) }
    )

    init {
        setUpRecycler()
        // Item lists follow the view lifecycle, so updates stop when the fragment's view is gone.
        viewModel.items.observe(fragment.viewLifecycleOwner) {
            adapter.submitList(it)
        }

        // This observes the fragment's own lifecycle, not the view's, so destroy runs once at
        // ON_DESTROY and only if the wrapper was ever created.
        fragment.lifecycle.addObserver(
            LifecycleEventObserver { _, event ->
                if (event == Lifecycle.Event.ON_DESTROY && adapterWrapper.isInitialized()) {
                    adapterWrapper.value.destroy()
                }
            }
        )
    }

    private fun startViewIntent(activity: Activity, uri: Uri) {
        activity.startActivity(
            Intent(Intent.ACTION_VIEW, uri)
        )
    }

    private fun setUpRecycler() {
        val context = binding.recyclerView.context
        val recycler = binding.recyclerView
        recycler.addItemDecoration(
            DividerItemDecoration(
                context,
                DividerItemDecoration.VERTICAL
            )
        )

        // Adds 8dp spacing only at positions the ad placer reports as ads.
        recycler.addItemDecoration(object : AdSpacingDecoration(DimensionUtils.dpToPx(8)) {
            override fun applyInsets(position: Int): Boolean {
                return adapterWrapper.value.adPlacer.isAdPosition(position)
            }
        })

        // Reading value here creates the wrapper, so ads start loading before it is attached as
        // the adapter.
        adapterWrapper.value.loadAds()
        recycler.adapter = adapterWrapper.value
    }

    override fun onHeaderClick() {
        // With no filters, a header tap does nothing.
        if (viewModel.hasFilters()) {
            PodcastDetailsFilterBottomFragment().show(
                fragment.childFragmentManager,
                PodcastDetailsFilterBottomFragment::class.simpleName
            )
        }
    }

    override fun onItemDetails(mediaItemData: MediaItemData) {
        viewModel.openItemDetails(mediaItemData)
    }

    override fun onShare(mediaId: String) {
        mainViewModel.selectMedia(mediaId)
    }

    override fun onLinkClick(uri: Uri?) {
        // A null uri does nothing; any other scheme is replaced, so an http link opens as the same
        // link over https.
        uri
            ?.buildUpon()
            ?.scheme("https")
            ?.build()
            ?.let { https ->
                val customTabsIntent = CustomTabsIntent.Builder()
                    .setShowTitle(true)
                    .build()
                // The trailing lambda receives an activity and url and opens them with a plain
                // ACTION_VIEW intent.
                BrowserOpener.openCustomTab(
                    fragment.requireActivity(),
                    customTabsIntent,
                    https
                ) { activity, url ->
                    startViewIntent(activity, url)
                }
            }
    }

    override fun onEpisodeClick(mediaItemData: MediaItemData) {
        // The episode is selected in the view model before the sheet is shown.
        viewModel.selectEpisode(mediaItemData)
        PodcastDetailsBottomFragment().show(
            fragment.childFragmentManager,
            PodcastDetailsBottomFragment::class.simpleName
        )
    }

    override fun onEpisodeDownloadClick(mediaItemData: MediaItemData) {
        mainViewModel.downloadMedia(fragment.requireContext(), mediaItemData.mediaId, "podcast_details")
    }

    override fun onExpandClick() {
        viewModel.toggleExpanded()
    }

    override fun onSubscribeClick(mediaItemData: MediaItemData) {
        SharePodcastDialogActivity.start(fragment.requireContext(), mediaItemData)
    }

    companion object
}
