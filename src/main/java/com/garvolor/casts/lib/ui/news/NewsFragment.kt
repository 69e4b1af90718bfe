/*
 * Shows news media items in a list with native ads mixed in, and opens a podcast screen when an
 * item is picked. Item lists from the news view model go into the inner adapter, which the ad
 * wrapper supplies to the RecyclerView. A click logs analytics and stores the selection in the
 * view model; an observer then navigates and clears it. The binding must be inflated in
 * onCreateView before onViewCreated uses it.
 */
package com.garvolor.casts.lib.ui.news

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.garvolor.casts.lib.MainActivityViewModel
import com.garvolor.casts.lib.MediaItemData
import com.garvolor.casts.lib.R
import com.google.android.gms.cast.framework.CastButtonFactory
import com.belmerix.ads.ui.adapter.MaxRecyclerAdapterLazy
import com.belmerix.ads.ui.binding.MaxNativeAdViewBindings
import app.core.BaseListAdapter
import app.core.MediaItemAdapter
import app.core.NewsBinding
import app.core.PodcastAnalytics
import app.core.ViewModelFactories

open class NewsFragment : Fragment() {

    lateinit var binding: NewsBinding

    private val mainActivityViewModel: MainActivityViewModel by activityViewModels {
        ViewModelFactories.provideMainActivityFactory(requireContext())
    }

    private val newsViewModel: NewsViewModel by viewModels {
        ViewModelFactories.provideNewsFactory(requireContext())
    }

    /**
     * Built once per fragment instance; the ad wrapper receives this same adapter through its
     * supplier lambda.
     */
    private val newsAdapter by lazy {
        MediaItemAdapter(BaseListAdapter.ClickCallbackWrapper { onNewsItemSelected(it) })
    }

    // Wraps the news adapter so native ads are placed between the items
    private var adapterWrapper = MaxRecyclerAdapterLazy({ requireActivity() },
        { newsAdapter },
        { getString(titleResId) },
        { "custom_content_news" },
        MaxNativeAdViewBindings.Medium().build(),
        settingsBuilder = {
            it.addFixedPosition(2)
            it.setRepeatingInterval(8)
        }
    )

    private fun setupCastButton() {
        binding.toolbar.inflateMenu(R.menu.news_menu)
        CastButtonFactory.setUpMediaRouteButton(
            requireContext(),
            binding.toolbar.menu,
            R.id.media_route_menu_item
        )
    }

    /**
     * Selection is routed through the view model, so navigation happens in the observer set up in
     * onViewCreated.
     */
    open fun onNewsItemSelected(mediaItem: MediaItemData) {
        PodcastAnalytics.logPodcastShowClicked(
            requireContext(),
            mediaItem.mediaId,
            mediaItem.title,
            "custom_content_news"
        )
        newsViewModel.selectPodcast(mediaItem)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = NewsBinding.inflate(inflater).also {
            // Setting the lifecycle owner lets LiveData bound in the layout update while the view
            // exists.
            it.setLifecycleOwner(viewLifecycleOwner)
            it.setViewModel(newsViewModel)
        }
        setupCastButton()
        return binding.root
    }

    override fun onDestroy() {
        // The isInitialized check skips destroy if the wrapper was never created, such as when no
        // view was made.
        if (adapterWrapper.isInitialized()) {
            adapterWrapper.value.destroy()
        }
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.recyclerView.apply {
            // Ads start loading as soon as the wrapper becomes the list's adapter.
            adapter = adapterWrapper.value.also {
                it.loadAds()
            }
        }

        newsViewModel.getItems().observe(viewLifecycleOwner) {
            // Null lists are ignored, and the adapter keeps its current items.
            if (it != null) {
                newsAdapter.submitList(it)
            }
        }

        newsViewModel.getSelectedPodcast().observe(viewLifecycleOwner) {
            // Navigation happens only while news is the current destination, so a repeated
            // emission cannot navigate twice.
            if (it != null && findNavController().currentDestination?.id == R.id.navigation_news) {
                findNavController().navigate(NewsDirections.actionShowPodcast(it))
                // Clearing after navigating stops the same selection from reopening the podcast on
                // return.
                newsViewModel.clearSelectedPodcast()
            }
        }
        mainActivityViewModel.onNewsScreenShown()
    }

    companion object {
        /**
         * Only getString reads this resource, when the ad wrapper requests its third value.
         */
        @StringRes
        private val titleResId = R.string.news_ad_unit_id
    }
}
