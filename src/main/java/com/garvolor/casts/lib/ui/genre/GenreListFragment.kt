/*
 * Shows podcast genres in a two-column grid with native ads mixed in, and opens a genre's screen
 * when one is tapped. The view model's genres LiveData is mapped to GenreAdapterItem values and
 * submitted to GenreAdapter, which MaxRecyclerAdapterLazy wraps along with the activity, a string
 * resource and a placement key. The wrapper's adPlacer decides, for each adapter position, both
 * whether it gets spacing insets and whether it fills a whole row. The wrapper is first used in
 * onViewCreated and destroyed in onDestroy.
 */
package com.garvolor.casts.lib.ui.genre

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import app.core.AdSpacingDecoration
import app.core.BaseListAdapter
import app.core.DimensionUtils
import app.core.FragmentGenreListBinding
import app.core.GenreAdapter
import app.core.ViewModelFactories
import com.garvolor.casts.lib.MainActivityViewModel
import com.garvolor.casts.lib.R
import com.google.android.gms.cast.framework.CastButtonFactory
import com.belmerix.ads.ui.adapter.MaxRecyclerAdapterLazy
import com.belmerix.ads.ui.binding.MaxNativeAdViewBindings

class GenreListFragment : Fragment() {
    /**
     * Assigned in onCreateView, so reading it earlier throws.
     */
    lateinit var binding: FragmentGenreListBinding

    private val mainActivityViewModel: MainActivityViewModel by activityViewModels {
        ViewModelFactories.provideMainActivityFactory(requireContext())
    }

    private val genreListViewModel: GenreListViewModel by viewModels {
        ViewModelFactories.provideGenreListFactory(requireContext())
    }

    /**
     * Built lazily so the wrapper's provider lambda and the list observer share one adapter
     * instance.
     */
    private val podcastGenresAdapter by lazy {
        GenreAdapter(
            onClickListener = BaseListAdapter.ClickCallbackWrapper(::handleGenreClick)
        )
    }

    /**
     * Each argument is a lambda, so requireActivity and getString are not called while the
     * fragment is being constructed.
     */
    private val adapterWrapper: MaxRecyclerAdapterLazy = MaxRecyclerAdapterLazy(
        {
            requireActivity()
        },
        {
            podcastGenresAdapter
        },
        {
            getString(R.string.m)
        },
        {
            "podcast_genre_list"
        },
        MaxNativeAdViewBindings.Medium().build(),
        settingsBuilder = {
            // First ad after two items, then one every eleven positions
            it.addFixedPosition(2)
            it.setRepeatingInterval(11)
        }
    )

    private fun handleGenreClick(genreItem: GenreAdapterItem) {
        navigateToGenre(genreItem)
    }

    /**
     * Does nothing for a null item or an item without a genre.
     */
    private fun navigateToGenre(genreItem: GenreAdapterItem?) {
        if (genreItem?.genre != null) {
            val destinationId = findNavController().currentDestination?.id
            // Navigates only while the current destination is N0, so a second tap after the first
            // navigation has left N0 is ignored.
            if (destinationId == R.id.N0) {
                findNavController().navigate(
                    GenreDirections.actionShowGenre(
                        genreItem,
                    )
                )
            }
        }
    }

    private fun setupToolbar() {
        binding.toolbar.inflateMenu(R.menu.a)
        // Wires the cast button into the menu item H, which must come from the menu inflated just
        // above.
        CastButtonFactory.setUpMediaRouteButton(
            requireContext(),
            binding.toolbar.menu,
            R.id.H
        )
        // Navigation is delegated to the activity-scoped view model rather than handled by this
        // fragment's NavController.
        binding.toolbar.setNavigationOnClickListener {
            mainActivityViewModel.navigate(R.id.N0)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentGenreListBinding.inflate(inflater)
        // Ties LiveData bindings in the layout to the view's lifecycle so they stop updating once
        // the view is destroyed.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.setViewModel(genreListViewModel)
        setupToolbar()
        return binding.root
    }

    override fun onDestroy() {
        // destroy is called only when isInitialized() reports true.
        if (adapterWrapper.isInitialized()) {
            adapterWrapper.value.destroy()
        }
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        genreListViewModel.genres.observe(viewLifecycleOwner) {
            // Null emissions are skipped, leaving the current list in place.
            if (it != null) {
                val items = it.map { item ->
                    GenreAdapterItem.fromGenre(
                        item,
                        requireContext()
                    )
                }
                // clear() is called before submitList, so it runs before the adapter receives the
                // mapped items.
                genreListViewModel.clear()
                podcastGenresAdapter.submitList(items)
            }
        }

        with(binding.recyclerView) {
            addItemDecoration(
                object : AdSpacingDecoration(DimensionUtils.dpToPx(8)) {
                    override fun applyInsets(position: Int): Boolean {
                        return adapterWrapper.value.adPlacer.isAdPosition(position)
                    }
                }
            )
            layoutManager = GridLayoutManager(
                requireContext(),
                2,
                GridLayoutManager.VERTICAL,
                false
            ).apply {
                // With 2 spans, an ad position returns 2 and fills its row, while each genre
                // returns 1, so two genres share a row.
                spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int {
                        return if (adapterWrapper.value.adPlacer.isAdPosition(position)) {
                            2
                        } else {
                            1
                        }
                    }
                }
            }
            // The adapter is set after the layout manager and decoration, and ad loading begins as
            // it is attached.
            this.adapter = adapterWrapper.value.also {
                it.loadAds()
            }
        }
    }

    companion object {}
}
