/*
 * Shows the discover screen: a list of discover rows wrapped in a native-ad adapter, with a search
 * field and a cast button in the toolbar. It turns taps and incoming navigation events into
 * navigation-graph moves. Rows and one-shot navigation values come from DiscoverViewModel as
 * LiveData, observed with the view lifecycle. The activity-scoped MainActivityViewModel supplies
 * reload and feature-navigation events and records searches. Every navigate call first checks that
 * the current destination is still the discover fragment.
 */
package com.garvolor.casts.lib.ui.discover

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import app.core.AdSpacingDecoration
import app.core.DimensionUtils
import app.core.DiscoverAdapter
import app.core.DiscoverBinding
import app.core.Event
import app.core.PodcastAnalytics
import app.core.SpacingItemDecoration
import app.core.ViewModelFactories
import app.core.logEvent
import com.belmerix.launcher3.ext.AnalyticsEvents.logEvent as logEventWithParams
import com.applovin.mediation.nativeAds.adPlacer.MaxRecyclerAdapter
import com.garvolor.casts.lib.MainActivityViewModel
import com.garvolor.casts.lib.MediaItemData
import com.garvolor.casts.lib.R
import com.google.android.gms.cast.framework.CastButtonFactory
import com.belmerix.ads.ui.adapter.MaxRecyclerAdapterLazy
import com.belmerix.ads.ui.binding.MaxNativeAdViewBindings
import timber.log.Timber

/**
 * Implements DiscoverCallbacks so the list adapter, which receives this fragment in onCreate, can
 * report taps straight back here.
 */
class DiscoverFragment : Fragment(), DiscoverCallbacks {

    private lateinit var binding: DiscoverBinding
    /**
     * The recycler view never gets this adapter directly, only through the ad adapter that wraps
     * it.
     */
    private lateinit var discoverAdapter: DiscoverAdapter

    private val mainViewModel by activityViewModels<MainActivityViewModel> {
        ViewModelFactories.provideMainActivityFactory(requireContext())
    }

    private val discoverViewModel by viewModels<DiscoverViewModel> {
        ViewModelFactories.provideDiscoverFactory(requireContext())
    }

    /**
     * Each argument is a lambda, so the activity, wrapped adapter and ad unit string are read only
     * on first access of value, in onViewCreated or onDestroy, after onCreate has set
     * discoverAdapter. The settings put the first ad at position 1 and repeat every 3 positions,
     * with at most 3 preloaded and 6 in total.
     */
    private val adapterLazy = MaxRecyclerAdapterLazy(
        { requireActivity() },
        { discoverAdapter },
        { getString(R.string.discover_native_ad_unit_id) },
        { "discover" },
        MaxNativeAdViewBindings.Banner().build(),
        settingsBuilder = {
            it.addFixedPosition(1)
            it.setRepeatingInterval(3)
            it.setMaxPreloadedAdCount(3)
            it.setMaxAdCount(6)
        }
    )

    private val adapter: MaxRecyclerAdapter get() = adapterLazy.value

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mainViewModel.refresh()
        discoverAdapter = DiscoverAdapter(requireActivity(), this)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DiscoverBinding.inflate(inflater)
        // Lets data-binding expressions that read LiveData update only while this view exists.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.setViewModel(discoverViewModel)
        setupSearchView()
        return binding.root
    }

    /**
     * The ad adapter is a fragment field that survives view recreation, so it is released with the
     * fragment rather than the view.
     */
    override fun onDestroy() {
        adapter.destroy()
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        Timber.d("onViewCreated")
        super.onViewCreated(view, savedInstanceState)
        mainViewModel.refresh()
        // Reload runs whenever peek returns non-null content; peek is used here, not the
        // getContentIfNotHandled call used further down.
        mainViewModel.reloadDiscoverEvent().observe(viewLifecycleOwner, { tn ->
            tn?.apply {
                peek()?.let { discoverViewModel.reload() }
            }
        })
        binding.recyclerView.addItemDecoration(SpacingItemDecoration(DimensionUtils.toPx(8)))
        // applyInsets returns true only for positions the ad placer marks as ads, so this 8/16 dp
        // spacing applies to ad rows alone.
        binding.recyclerView.addItemDecoration(object : AdSpacingDecoration(DimensionUtils.dpToPx(8), DimensionUtils.dpToPx(16)) {
            override fun applyInsets(position: Int): Boolean {
                return adapter.adPlacer.isAdPosition(position)
            }
        })
        // The recycler gets the wrapping ad adapter, and ads start loading in the same step.
        binding.recyclerView.adapter = adapter.also { it.loadAds() }
        // Clearing focus fires onSearchFocusChanged(false) through the listener from
        // setupSearchView; the blank query never reaches submitSearch.
        binding.discoverFrame.setOnClickListener {
            Timber.d("discoverFrame clicked")
            binding.searchView.setQuery("", true)
            binding.searchView.clearFocus()
        }
        discoverViewModel.discoverItems().observe(viewLifecycleOwner, { items ->
            Timber.d("discoverItems: %s", items?.size)
            // Null or empty lists are ignored, so an empty load keeps the rows already shown.
            if (items != null && items.isNotEmpty()) {
                discoverAdapter.setItems(items)
            }
        })
        discoverViewModel.podcastNavigation().observe(viewLifecycleOwner, { item ->
            item?.let {
                // Navigating with an action unavailable from the current destination throws, so
                // emissions arriving after leaving this screen are skipped. onPodcastNavigated
                // runs only after a real navigation, since LiveData redelivers its last value to
                // the observer of a recreated view.
                if (findNavController().currentDestination?.id == R.id.discoverFragment) {
                    findNavController().navigate(DiscoverDirections.actionShowPodcast(it))
                    discoverViewModel.onPodcastNavigated()
                }
            }
        })
        discoverViewModel.genreNavigation().observe(viewLifecycleOwner, { item ->
            item?.let {
                if (findNavController().currentDestination?.id == R.id.discoverFragment) {
                    findNavController().navigate(DiscoverDirections.actionShowGenre(it))
                    discoverViewModel.onGenreNavigated()
                }
            }
        })

        val navigationEvents = mainViewModel.discoverNavigationEvent()
        val owner = viewLifecycleOwner
        navigationEvents.observe(owner, object : Observer<Any> {
            override fun onChanged(it: Any) {
                val tn = it as Event<*>
                Timber.d("navigateToDiscoverFeature handled")
                (tn.getContentIfNotHandled() as Triple<Int, String?, Int?>?)?.let {
                    val (feature, key, ordinal) = it
                    Timber.d("navigateToDiscoverFeature pair: [%s, %s]", feature, key)
                    when (feature) {
                        4 -> {
                            Timber.d("navigateToDiscoverFeature genre more: [%s, %s]", feature, key)
                            key?.also { gen -> discoverViewModel.showGenreMore(gen) }
                        }
                        5 -> onPlayClicked(null)
                        6 -> onRetryClicked(null)
                        7 -> onFollowClicked(null)
                        8 -> {
                            ordinal?.also { position ->
                                TopOptionsAdapter.TopOptionDestination.values().find {
                                    it.value == position
                                }?.also {
                                    onTopOptionSelected(it)
                                }
                            }

                        }
                        9 -> {
                            Timber.d("navigateToDiscoverFeature search: [%s, %s]", feature, key)
                            key?.also { query -> submitSearch(query) }
                        }
                        else -> {}
                    }
                    // The observer removes itself after its first unhandled event, so each view creation
                    // handles at most one discover-feature navigation event. Later events go unhandled
                    // until the view is created again.
                    navigationEvents.removeObservers(owner)
                }
            }

        })
    }

    /**
     * None of these click handlers reads its view argument, which is why the event handler above
     * can pass null.
     */
    override fun onFollowClicked(view: View?) {
        if (findNavController().currentDestination?.id == R.id.discoverFragment) {
            requireContext().logEvent("podcast_genre_list_clicked")
            findNavController().navigate(DiscoverDirections.actionToDiscoverSectionB())
        }
    }

    override fun onPlayClicked(view: View?) {
        if (findNavController().currentDestination?.id == R.id.discoverFragment) {
            requireContext().logEvent("podcast_popular_clicked")
            findNavController().navigate(DiscoverDirections.actionToDiscoverSectionD())
        }
    }

    override fun onRetryClicked(view: View?) {
        if (findNavController().currentDestination?.id == R.id.discoverFragment) {
            requireContext().logEvent("podcast_trending_more_clicked")
            findNavController().navigate(DiscoverDirections.actionToDiscoverSectionF())
        }
    }

    /**
     * The resulting list arrives through the discoverItems observer.
     */
    override fun onMoreClicked(view: View?) {
        discoverViewModel.loadMore()
    }

    override fun onPodcastSelected(mediaItemData: MediaItemData) {
        Timber.d("onClickListenerMediaItem: media item clicked")
        PodcastAnalytics.logPodcastShowClicked(
            requireContext(),
            mediaItemData.mediaId,
            mediaItemData.title,
            "discover"
        )
        discoverViewModel.onMediaItemClicked(mediaItemData)
    }

    /**
     * A long press is handled exactly like a tap, with the same analytics source and view-model
     * call.
     */
    override fun onPodcastLongPressed(mediaItemData: MediaItemData) {
        PodcastAnalytics.logPodcastShowClicked(
            requireContext(),
            mediaItemData.mediaId,
            mediaItemData.title,
            "discover"
        )
        discoverViewModel.onMediaItemClicked(mediaItemData)
    }

    /**
     * MY_LIST is routed through the activity view model rather than this fragment's controller.
     * Unlisted values navigate nowhere but are still logged. Once the destination is no longer
     * discover, nothing happens, the log included.
     */
    override fun onTopOptionSelected(dest: TopOptionsAdapter.TopOptionDestination) {
        if (findNavController().currentDestination?.id == R.id.discoverFragment) {
            when (dest) {
                TopOptionsAdapter.TopOptionDestination.MY_LIST ->
                    mainViewModel.navigate(R.id.myListFragment)
                TopOptionsAdapter.TopOptionDestination.TOP_100 ->
                    findNavController().navigate(DiscoverDirections.actionToDiscoverSectionD())
                TopOptionsAdapter.TopOptionDestination.CATEGORIES ->
                    findNavController().navigate(DiscoverDirections.actionToDiscoverSectionB())
                TopOptionsAdapter.TopOptionDestination.NEW ->
                    findNavController().navigate(DiscoverDirections.actionToDiscoverSectionF())
                else -> {}
            }
           logEventWithParams(requireContext(), "podcast_discover_option_clicked", mapOf(Pair("key", dest.toString())))
        }
    }

    /**
     * The argument is treated as a genre: it is logged and passed to onGenreClicked, whose
     * navigation arrives via genreNavigation.
     */
    override fun onSearchSubmitted(genre: String) {
        Timber.d("onClickListenerGenre: genre clicked")
        logEventWithParams(requireContext(), "podcast_genre_clicked", mapOf(Pair("genre", genre)))
        discoverViewModel.onGenreClicked(genre)
    }

    private fun setupSearchView() {
        binding.toolbar.inflateMenu(R.menu.discover_menu)
        CastButtonFactory.setUpMediaRouteButton(requireContext(), binding.toolbar.menu, R.id.media_route_menu_item)
        binding.searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            // Blank or whitespace-only queries are dropped. Returning false also lets SearchView
            // run its default submit handling.
            override fun onQueryTextSubmit(query: String): Boolean {
                if (query.isNotBlank()) {
                    submitSearch(query)
                }
                return false
            }

            override fun onQueryTextChange(newText: String): Boolean {
                return false
            }
        })

        binding.searchView.setOnQueryTextFocusChangeListener { view: View?, hasFocus: Boolean ->
            discoverViewModel.onSearchFocusChanged(hasFocus)
        }

    }

    /**
     * Shared by the search field and feature code 9. The search is recorded only if navigation
     * actually happened.
     */
    private fun submitSearch(query: String) {
        if (findNavController().currentDestination?.id == R.id.discoverFragment) {
            findNavController().navigate(DiscoverDirections.actionShowSearch(query))
            mainViewModel.recordSearch(requireContext(), query)
        }
    }

    companion object
}
