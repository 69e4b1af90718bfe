/*
 * Shows one podcast show's items in a RecyclerView with native ads mixed in. The toolbar gets a
 * cast button and a search box that filters the list. Picking a non-browsable item opens a detail
 * screen. The view model supplies the items, the selected item and a palette swatch as LiveData,
 * which the fragment observes for the life of its view. A MoPub adapter wraps the list adapter:
 * new lists go to the inner adapter, while the recycler view shows the wrapper. The swatch tints
 * the status bar, and the colour is reset when the view is destroyed.
 */
package com.garvolor.casts.lib.ui.podcastshow

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.palette.graphics.Palette
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import com.garvolor.casts.lib.MainActivityViewModel
import com.garvolor.casts.lib.MediaItemData
import com.garvolor.casts.lib.R
import com.google.android.gms.cast.framework.CastButtonFactory
import com.mopub.nativeads.MoPubNativeAdPositioning
import com.mopub.nativeads.MoPubRecyclerAdapter
import com.belmerix.launcher3.ads.AdHelper
import app.core.DimensionUtils
import com.belmerix.utilities.reporting.FirebaseRequests
import common.AdAdapterFactory
import common.AdLoadedListener
import shared.AdRenderers
import app.core.AdSpacingDecoration as BaseAdSpaceItemDecoration
import common.BaseMediaItemAdapter
import common.FragmentPodcastShowBinding
import app.core.ViewModelFactories

class PodcastShowFragment : Fragment() {

    lateinit var binding: FragmentPodcastShowBinding

    private val mainViewModel: MainActivityViewModel by activityViewModels { ViewModelFactories.provideMainActivityFactory(requireContext()) }

    /**
     * Scoped to this fragment and built from the selectedPodcast navigation argument;
     * requireArguments throws if the fragment has no arguments, and the first access happens when
     * onCreateView binds the view model.
     */
    private val showViewModel: PodcastShowViewModel by viewModels {
        ViewModelFactories.podcastShowFactory(
            requireContext(),
            PodcastShowFragmentArgs.fromBundle(requireArguments()).selectedPodcast
        )
    }

    /**
     * Ad-wrapping adapter; it outlives view recreation and is destroyed in onDestroy or just
     * before a replacement is built in onViewCreated.
     */
    private var adapter: MoPubRecyclerAdapter? = null

    /**
     * Inner adapter that receives the submitted item lists; the ad adapter wraps it.
     */
    private var listAdapter: PodcastAdapter? = null

    private fun setupToolbar() {
        binding.toolbar.inflateMenu(com.garvolor.casts.lib.R.menu.podcast_base_fragment_menu)
        CastButtonFactory.setUpMediaRouteButton(
            requireContext(),
            binding.toolbar.menu,
            com.garvolor.casts.lib.R.id.media_route_menu_item
        )
        binding.toolbar.setNavigationOnClickListener { view -> onNavigateUp(view) }
        // Returning false from both callbacks leaves the SearchView's default handling in place.
        binding.searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                showViewModel.setFilterQuery(query)
                return false
            }

            override fun onQueryTextChange(newText: String): Boolean {
                // Blank text, typed or set by clearSearch, drops the filter so the full list
                // returns.
                if (newText.isBlank()) {
                    showViewModel.setFilterQuery(null)
                    binding.searchView.clearFocus()
                }
                return false
            }
        })
        // The close button goes through clearSearch, which submits an empty query and so reaches
        // the blank-text branch above.
        binding.searchView.findViewById<View>(com.garvolor.casts.lib.R.id.search_close_btn)
            .setOnClickListener { view: View ->
                clearSearch(view)
            }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding must be assigned before setupToolbar, which reads it; the lifecycle owner
        // lets data-bound LiveData update the layout.
        binding = FragmentPodcastShowBinding.inflate(inflater)
        binding.lifecycleOwner = this
        binding.viewModel = showViewModel
        setupToolbar()
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        adapter?.destroy()
    }

    override fun onDestroyView() {
        // The status bar colour is restored before super while the activity is still reachable,
        // undoing the swatch tint.
        requireActivity().window.statusBarColor =
            ContextCompat.getColor(requireActivity(), R.color.newsActionBarBackground)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Clicks on browsable items are ignored.
        val onItemClicked = { podcastData: MediaItemData ->
            if (!podcastData.browsable) {
                showViewModel.selectItem(podcastData)
            }
        }
        val onItemAction = { podcastData: MediaItemData ->
            showViewModel.followPodcast(podcastData)
        }
        val onItemMenu = { podcastData: MediaItemData ->
            showViewModel.updatePodcastNotification(podcastData)
        }
        // The item argument is not used; any refresh action toggles the expanded state.
        val onItemRefresh = { podcastData: MediaItemData ->
            showViewModel.toggleExpanded()
        }

        listAdapter = PodcastAdapter(
            BaseMediaItemAdapter.ItemClickListener(onItemClicked),
            PodcastAdapter.Listeners(onItemAction, onItemMenu, onItemRefresh)
        )
        val adUnitId = getString(R.string.native_banner_podcast_show)
        // Native ads at position 1, then repeating every 7 items
        adapter?.destroy()
        // If the view is recreated, the old ad adapter is destroyed first, so only one adapter
        // holds ads at a time.
        adapter = AdAdapterFactory.create(
            requireActivity(),
            listAdapter!!,
            MoPubNativeAdPositioning.MoPubClientPositioning()
                .addFixedPosition(1)
                .enableRepeatingPositions(7),
            *AdRenderers.createRenderers()
        ).apply {
            // The listener gets the wrapping adapter itself and the "podcast_show" label.
            setAdLoadedListener(
                AdLoadedListener(
                    this,
                    "podcast_show",
                    FirebaseRequests.getInstance(requireActivity())
                )
            )
        }.also { adAdapter ->
            AdHelper.loadAds(this, adAdapter, adUnitId, true)
        }
        binding.recyclerView.addItemDecoration(DividerItemDecoration(context, RecyclerView.VERTICAL))
        // The 8 dp spacing applies only at rows the ad adapter reports as ads, checked at layout
        // time.
        binding.recyclerView.addItemDecoration(object : BaseAdSpaceItemDecoration(
            DimensionUtils.dpToPx(8)
        ) {
            override fun applyInsets(position: Int) =
                adapter != null && adapter!!.isAd(position)
        })
        // Falls back to the plain list adapter when no ad adapter exists.
        binding.recyclerView.adapter = adapter ?: listAdapter
        showViewModel.mediaItems.observe(viewLifecycleOwner) { podcastList: List<MediaItemData>?
            ->
            if (podcastList != null) {
                // A null list is skipped, so the current contents stay on screen.
                listAdapter?.submitList(podcastList)
            }
        }
        showViewModel.getSelectedItem().observe(viewLifecycleOwner) {
            it?.also { podcastSelected ->
                val destination = findNavController().currentDestination
                // Navigates only while this screen is the current destination, which stops a
                // second navigation if the observer fires again during the transition; the
                // selection is then cleared so a later re-emission does nothing.
                if (destination != null && destination.id == R.id.podcast_show) {
                    findNavController().navigate(
                        PodcastShowFragmentDirections.actionPodcastDetail(
                            podcastSelected
                        )
                    )
                    showViewModel.clearSelectedItem()
                }
            }
        }
        // Each swatch the view model emits recolours the status bar.
        showViewModel.getSwatch().observe(viewLifecycleOwner) { swatch: Palette.Swatch ->
            requireActivity().window.statusBarColor = swatch.rgb
        }
    }

    private fun clearSearch(view: View) {
        // Passing true submits the empty query, which triggers the text-change callback.
        binding.searchView.setQuery("", true)
    }

    private fun onNavigateUp(view: View) {
        // Up navigation goes through the shared activity view model, passing this screen's
        // destination id.
        mainViewModel.navigateTo(R.id.podcast_show)
    }

    companion object
}
