/*
 * Shows the podcasts of one genre in a list with native ads mixed in, and opens a chosen podcast
 * in another activity behind an app-open ad. Items flow from GenreViewModel's LiveData into
 * MediaItemAdapter, which MaxRecyclerAdapterLazy wraps to insert ads. A click records the
 * selection in the view model, and the selected-podcast observer then launches the activity and
 * clears the selection. Ads load in onCreateView and onResume and are torn down in onDestroyView.
 */
package com.garvolor.casts.lib.ui.genre

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.DividerItemDecoration
import com.garvolor.casts.lib.CustomContentActivity
import com.garvolor.casts.lib.MainActivityViewModel
import com.garvolor.casts.lib.R
import com.google.android.gms.cast.framework.CastButtonFactory
import com.belmerix.ads.ui.ActivityOpenAdActivity
import com.belmerix.ads.ui.adapter.MaxRecyclerAdapterLazy
import com.belmerix.ads.ui.binding.MaxNativeAdViewBindings
import app.core.AdSpacingDecoration
import app.core.DimensionUtils
import app.core.GenreBinding
import app.core.GenreFragmentArgs
import app.core.MediaItemAdapter
import app.core.BaseListAdapter
import app.core.PodcastAnalytics
import app.core.ViewModelFactories
import kotlinx.serialization.ExperimentalSerializationApi

@ExperimentalSerializationApi
class PodcastGenreFragment : Fragment() {

    companion object

    private fun onMenuNavigationClicked(view: View) {
        mainActivityViewModel.navigate(R.id.podcastGenreFragment)
    }

    private fun onBackClicked(view: View) {
        genreViewModel.toggleFavorite()
    }

    private val mainActivityViewModel: MainActivityViewModel by activityViewModels { ViewModelFactories.provideMainActivityFactory(requireContext()) }
    private val navArgs: GenreFragmentArgs by navArgs()
    /**
     * Any exception from the resource lookup becomes null, and onResume then skips loading the
     * open ad.
     */
    private fun readAdUnitId(): String? =
        try {
            getString(R.string.open_ad_unit_id)
        } catch (ex: Exception) {
            null
        }

    /**
     * Built on first access, from the wrapper's supplier or the items observer. A click only logs
     * analytics and stores the selection, and the selected-podcast observer does the navigation.
     */
    private val genreAdapter: MediaItemAdapter by lazy {
        MediaItemAdapter(
            BaseListAdapter.ClickCallbackWrapper {
                PodcastAnalytics.logPodcastShowClicked(
                    requireContext(),
                    it.mediaId,
                    it.title,
                    "podcast_genre"
                )
                genreViewModel.selectPodcast(it)
            }
        )
    }

    /**
     * The lambdas defer requireActivity and getString until the wrapper's value is first read,
     * because the fragment has no activity when its properties are initialised. The settings ask
     * for an ad at fixed position 2 and a repeating interval of 8.
     */
    private val adapterWrapper: MaxRecyclerAdapterLazy = MaxRecyclerAdapterLazy(
        { requireActivity() },
        { genreAdapter },
        { getString(R.string.native_ad_unit_id)},
        { "podcast_genre"},
        MaxNativeAdViewBindings.Medium().build(),
        settingsBuilder = {
            it.addFixedPosition(2)
            it.setRepeatingInterval(8)
        }
    )

    /**
     * The genre comes straight from the arguments bundle, which is the same source navArgs reads.
     */
    private val genreViewModel: GenreViewModel by viewModels {
        ViewModelFactories.provideGenreFactory(
            requireContext(),
            GenreFragmentArgs.fromBundle(requireArguments()).selectedGenre
        )
    }
    /**
     * Assigned in onCreateView, so reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: GenreBinding

    private fun setupToolbar() {
        binding.toolbar.inflateMenu(R.menu.cast_menu)
        CastButtonFactory.setUpMediaRouteButton(
            requireContext(),
            binding.toolbar.menu,
            R.id.media_route_menu_item
        )

        with(binding.toolbar) {
            setNavigationOnClickListener(this@PodcastGenreFragment::onMenuNavigationClicked)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Runs once per fragment instance, not once per recreated view.
        mainActivityViewModel.setToolbarTitle(navArgs.selectedGenre.title)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = GenreBinding.inflate(inflater)
            .apply {
                // Lets the data-bound layout observe the view model's LiveData only while the view
                // is alive.
                lifecycleOwner = viewLifecycleOwner
                viewModel = genreViewModel
            }

        // Reading value creates the wrapping adapter here, and loadAds starts the ad requests
        // before any items arrive.
        binding.recyclerView.adapter = adapterWrapper.value.apply { loadAds() }
        binding.recyclerView.addItemDecoration(DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL))
        // Adds 8dp insets only at positions the ad placer reports as ads, so ordinary items keep
        // the plain divider spacing.
        binding.recyclerView.addItemDecoration(object : AdSpacingDecoration(DimensionUtils.dpToPx(8)) {
            override fun applyInsets(position: Int): Boolean {
                return adapterWrapper.value.adPlacer.isAdPosition(position)
            }
        })
        binding.backButton.setOnClickListener(this::onBackClicked)

        // Null emissions are ignored, so the adapter keeps showing its previous list.
        genreViewModel.getItems().observe(viewLifecycleOwner, Observer {
            if(it != null)
                genreAdapter.submitList(it)
        })

        genreViewModel.getSelectedPodcast().observe(viewLifecycleOwner, Observer {
            if(it != null) {
                // The launch happens only while this fragment is the current destination, so a
                // selection is not acted on after navigating elsewhere.
                if(findNavController().currentDestination?.id == R.id.podcastGenreFragment) {
                    ActivityOpenAdActivity.start(
                        requireActivity(),
                        Intent(
                            requireActivity(),
                            CustomContentActivity::class.java
                        ).putExtra("EXTRAS_MEDIA_ITEM", it),
                        "podcast_genre",
                        it.title
                    )
                    // Clearing after the launch means that re-observing on a new view does not
                    // open the same podcast again.
                    genreViewModel.clearSelectedPodcast()
                }
            }
        })
        setupToolbar()

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        ActivityOpenAdActivity.destroy()

        // The check avoids creating the wrapper just to destroy it when the view never read it.
        if(adapterWrapper.isInitialized())
            adapterWrapper.value.destroy()
    }

    override fun onResume() {
        super.onResume()
        // This is ok to be null. We just won't load the ad.
        readAdUnitId()?.let {thisUnitId ->
            ActivityOpenAdActivity.loadAd(
                requireActivity(),
                thisUnitId,
                "podcast_genre"
            )
        }
    }
}
