/*
 * Shows the up next episodes in a recycler view whose adapter wraps episodesAdapter and mixes in
 * native ads. New lists from upNextViewModel reach episodesAdapter through UpNextListObserver, a
 * tapped episode is logged and handed to the view model to play, and openPodcast events go to
 * UpNextShowPodcastHandler. binding is assigned in onCreateView and must exist before
 * onViewCreated uses it.
 */
package com.garvolor.casts.lib.ui.upnext

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.DividerItemDecoration
import com.garvolor.casts.lib.MainActivityViewModel
import com.garvolor.casts.lib.R
import com.belmerix.ads.ui.adapter.MaxRecyclerAdapterLazy
import com.belmerix.ads.ui.binding.MaxNativeAdViewBindings
import app.core.AdSpacingDecoration
import app.core.DimensionUtils
import app.core.MediaItemAdapter
import app.core.BaseListAdapter
import app.core.PodcastAnalytics
import app.core.ToolbarBindingBase
import app.core.UpNextViewModel
import app.core.ViewModelFactories

/**
 * Code for showing up next podcast.
 */
class UpNextFragment: Fragment() {

    private val mainActivityViewModel: MainActivityViewModel by activityViewModels {
        with (requireContext()) {
            ViewModelFactories.provideMainActivityFactory(this)
        }
    }

    internal val upNextViewModel by viewModels<UpNextViewModel> {
        with (requireContext()) {
            ViewModelFactories.provideDiscoverItemFactory(this, "__POPULAR__")
        }
    }

    internal val episodesAdapter by lazy {
        MediaItemAdapter(BaseListAdapter.ClickCallbackWrapper {
            PodcastAnalytics.logPodcastShowClicked(requireContext(), it.mediaId, it.title, "podcast_up_next")
            upNextViewModel.playEpisode(it)
        }, R.layout.episode_item)
    }

    /**
     * Each argument is a lambda, so requireActivity and getString run only when the wrapper value
     * is first read, after the fragment is attached; the settings add an ad at fixed position 2
     * and a repeating interval of 8.
     */
    private val adapterWrapper: MaxRecyclerAdapterLazy = MaxRecyclerAdapterLazy(
        { requireActivity() },
        { episodesAdapter },
        { getString(R.string.native_ad_unit_id) },
        { "podcast_up_next" },
        MaxNativeAdViewBindings.Medium().build(),
        settingsBuilder = {
            it.addFixedPosition(2)
            it.setRepeatingInterval(8)
        }
    )

    lateinit var binding : ToolbarBindingBase

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        binding = ToolbarBindingBase.inflate(inflater)

        binding.apply {
            // Tying binding and the openPodcast observer to the view lifecycle stops their updates
            // when the view is destroyed, even if the fragment itself lives on.
            lifecycleOwner = viewLifecycleOwner
            viewModel = upNextViewModel
            upNextViewModel.openPodcast.observe(viewLifecycleOwner, UpNextShowPodcastHandler(this@UpNextFragment))
        }

        return binding.root
    }

    override fun onDestroy() {
        // Avoids creating the wrapper only to destroy it when the view was never created.
        if (adapterWrapper.isInitialized()) {
            adapterWrapper.value.destroy()
        }
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.recyclerView.addItemDecoration(
            DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL)
        )
        // Adds 8 dp of spacing only at rows that the ad placer reports as ad positions.
        binding.recyclerView.addItemDecoration(object: AdSpacingDecoration(DimensionUtils.dpToPx(8)) {
            override fun applyInsets(p: Int): Boolean {
                return adapterWrapper.value.adPlacer.isAdPosition(p)
            }
        })
        binding.recyclerView.adapter = adapterWrapper.value.apply { loadAds() }
        upNextViewModel.mediaItems.observe(viewLifecycleOwner, UpNextListObserver(this))
    }

    companion object
}
