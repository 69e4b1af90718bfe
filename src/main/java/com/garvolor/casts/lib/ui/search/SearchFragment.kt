/*
 * Shows a podcast search screen in which queries submitted in a SearchView go to both
 * SearchViewModel and the activity-scoped MainActivityViewModel. The view model's results LiveData
 * fills a list whose adapter is wrapped so native ads appear between items. Tapping a result calls
 * selectPodcast, and the selectedPodcast observer then navigates to the podcast screen. The query
 * from the navigation arguments seeds both the view model factory and the search box. The ad
 * wrapper is created when the view is first built and is destroyed only when the fragment itself
 * is destroyed.
 */
package com.garvolor.casts.lib.ui.search

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.DividerItemDecoration
import com.garvolor.casts.lib.MainActivityViewModel
import com.garvolor.casts.lib.R
import com.google.android.gms.cast.framework.CastButtonFactory
import com.belmerix.ads.ui.adapter.MaxRecyclerAdapterLazy
import com.belmerix.ads.ui.binding.MaxNativeAdViewBindings
import app.core.FragmentSearchBinding
import app.core.MediaItemAdapter
import app.core.BaseListAdapter
import app.core.SearchFragmentArgs
import app.core.ViewModelFactories
import kotlinx.serialization.ExperimentalSerializationApi
import timber.log.Timber

@ExperimentalSerializationApi
class SearchFragment : Fragment() {

    /**
     * Assigned in onCreateView, so reading it before then throws.
     */
    lateinit var binding: FragmentSearchBinding

    /**
     * Scoped to the hosting activity, so searches and navigation requests made here reach state
     * that outlives this screen.
     */
    private val mainViewModel: MainActivityViewModel by activityViewModels {
        ViewModelFactories.provideMainActivityFactory(requireContext())
    }

    private val args: SearchFragmentArgs by navArgs()

    /**
     * The factory gets args.query, which lets the view model start from the query this screen was
     * opened with. It is fragment-scoped, so it survives view recreation.
     */
    private val searchViewModel: SearchViewModel by viewModels {
        ViewModelFactories.provideSearchFactory(requireContext(), args.query)
    }

    /**
     * Lazy, so one adapter instance is shared by the ad wrapper's supplier lambda and the results
     * observer.
     */
    private val searchAdapter by lazy {
        MediaItemAdapter(BaseListAdapter.ClickCallbackWrapper {
            searchViewModel.selectPodcast(it)
        })
    }

    // Wraps the search results adapter with native ads: one at position 1, then every 8 items
    private var adapterWrapper = MaxRecyclerAdapterLazy(
        { requireActivity() },
        { searchAdapter },
        { getString(R.string.native_ad_unit_id) },
        { "podcast_search" },
        MaxNativeAdViewBindings.Medium().build(),
        settingsBuilder = {
            it.addFixedPosition(1)
            it.setRepeatingInterval(8)
        }
    )

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentSearchBinding.inflate(inflater, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = searchViewModel
        binding.recyclerView.addItemDecoration(DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL))
        binding.searchView.setQuery(args.query, false)
        // Reading value builds the wrapper on first access. loadAds runs on every view creation,
        // and the wrapper is reused across views.
        binding.recyclerView.adapter = adapterWrapper.value.apply { loadAds() }
        // Null results are skipped, leaving the previous list on screen.
        searchViewModel.results.observe(viewLifecycleOwner) { results ->
            results?.let {
                searchAdapter.submitList(it)
            }
        }

        // The destination check stops a second navigate after leaving search, since navigating by
        // an action the current destination lacks throws. Clearing afterwards stops the stale
        // value from navigating again when this view is recreated.
        searchViewModel.selectedPodcast.observe(viewLifecycleOwner) { podcast ->
            if (podcast != null && findNavController().currentDestination?.id == R.id.navigation_search) {
                findNavController().navigate(SearchDirections.actionShowPodcast(podcast))
                searchViewModel.clearSelectedPodcast()
            }
        }

        setUpSearchView()

        binding.discoverFrame.setOnClickListener(::onDiscoverFrameClick)

        return binding.root
    }

    /**
     * Destroyed here rather than in onDestroyView because the wrapper lives as long as the
     * fragment. The isInitialized check avoids building it just to destroy it.
     */
    override fun onDestroy() {
        if (adapterWrapper.isInitialized()) {
            adapterWrapper.value.destroy()
        }
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Drops focus once the view exists, so the screen opens with search inactive.
        binding.searchView.clearFocus()
    }

    private fun setUpSearchView() {
        binding.toolbar.inflateMenu(R.menu.cast_menu)
        // Must follow inflateMenu, because the route button is attached to an item of that menu.
        CastButtonFactory.setUpMediaRouteButton(requireContext(), binding.toolbar.menu, R.id.media_route_menu_item)
        binding.toolbar.setNavigationOnClickListener(::onNavigationClick)

        binding.searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                // Blank queries are ignored entirely, so focus stays too.
                if (query.isNotBlank()) {
                    searchViewModel.search(query)
                    mainViewModel.performSearch(requireContext(), query)
                    binding.searchView.clearFocus()
                }
                // Returning false lets SearchView also run its default submit handling.
                return false
            }

            override fun onQueryTextChange(newText: String): Boolean = false
        })

        binding.searchView.setOnQueryTextFocusChangeListener(::onSearchFocusChanged)
    }

    private fun onDiscoverFrameClick(view: View?) {
        Timber.d("discoverFrame clicked")
        // Submitting an empty query reaches no search because of the blank check in
        // onQueryTextSubmit. The net effect is cleared text and focus.
        binding.searchView.setQuery("", true)
        binding.searchView.clearFocus()
    }

    private fun onNavigationClick(view: View?) {
        mainViewModel.navigate(R.id.navigation_search)
    }

    private fun onSearchFocusChanged(view: View?, hasFocus: Boolean) {
        // Focus is forwarded on both gain and loss, so the view model tracks whether search is
        // active.
        searchViewModel.updateSearchActive(hasFocus)
    }

    companion object
}
