/*
 * Shows the home list of media items from HomeViewModel in a RecyclerView whose list adapter is
 * wrapped by a MoPub adapter that inserts native ads. onCreateView builds the binding, both
 * adapters and the LiveData observers, and adds a Cast button to the toolbar. Ads are refreshed on
 * every resume and the ad adapter is released in onDestroy.
 */
package com.garvolor.casts.lib.ui.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.garvolor.casts.lib.MainActivityViewModel
import com.garvolor.casts.lib.MediaItemData
import com.garvolor.casts.lib.R
import com.google.android.gms.cast.framework.CastButtonFactory
import com.mopub.nativeads.MoPubNativeAdPositioning
import com.mopub.nativeads.MoPubRecyclerAdapter
import com.belmerix.launcher3.ads.AdHelper
import com.belmerix.utilities.reporting.FirebaseRequests
import common.AdAdapterFactory
import shared.AdRenderers
import common.AdLoadedListener
import app.core.MediaItemAdapter
import app.core.BaseListAdapter
import shared.PodcastFragmentHomeBinding
import app.core.ViewModelFactories

class HomeFragment : Fragment() {

    private val activityViewModel: MainActivityViewModel by activityViewModels(
        factoryProducer = { ViewModelFactories.provideMainActivityFactory(requireContext()) }
    )
    /**
     * Scoped to this fragment and built with the mediaId from the navigation arguments, so each
     * home screen gets its own view model.
     */
    private val homeViewModel: HomeViewModel by viewModels(
        factoryProducer = {
            ViewModelFactories.provideHomeViewModelFactory(requireContext(), homeArgs.mediaId)
        }
    )
    private val homeArgs by navArgs<HomeFragmentArgs>()

    @StringRes
    private val adUnitId: Int = R.string.native_podcast_activity
    /**
     * Stays null until onCreateView runs, so the onResume and onDestroy calls on it are skipped
     * when no view was created.
     */
    private var adAdapter: MoPubRecyclerAdapter? = null
    private var listAdapter: MediaItemAdapter? = null
    lateinit var binding: PodcastFragmentHomeBinding

    override fun onDestroy() {
        super.onDestroy()
        // Ads are released only when the fragment itself is destroyed, not when just its view is.
        adAdapter?.destroy()
    }

    override fun onResume() {
        super.onResume()
        adAdapter?.refreshAds(getString(adUnitId))
    }

    private fun setupCastButton() {
        binding.toolbar.inflateMenu(R.menu.podcast_base_fragment_menu)
        CastButtonFactory.setUpMediaRouteButton(
            requireContext(),
            binding.toolbar.menu,
            R.id.media_route_menu_item
        )
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = PodcastFragmentHomeBinding.inflate(inflater)
        binding.lifecycleOwner = this
        binding.homeViewModel = homeViewModel
        listAdapter =
            MediaItemAdapter(
                BaseListAdapter.ClickCallbackWrapper {
                    // A click reports the item to both the home view model, which may raise a
                    // navigation event, and the activity-wide view model under the item's key.
                    homeViewModel.onMediaItemClicked(it)
                    activityViewModel.onItemSelected(it.itemKey())
                }
            )

        // Native ads at position 1, then repeating every 8 positions
        adAdapter?.destroy()
        // onCreateView can run more than once for the same fragment, so the adapter from the
        // earlier view is destroyed just above before it is replaced. Ads appear at position 1 and
        // then every 8 positions after it.
        adAdapter =
            AdAdapterFactory.create(
                requireActivity(),
                listAdapter!!,
                MoPubNativeAdPositioning
                    .MoPubClientPositioning()
                    .addFixedPosition(1)
                    .enableRepeatingPositions(8),
                *AdRenderers.createRenderers()
            ).apply {
                setAdLoadedListener(
                    AdLoadedListener(
                        this,
                        "custom_content_home",
                        FirebaseRequests.getInstance(requireActivity())
                    )
                )
                AdHelper.loadAds(this@HomeFragment, this, getString(adUnitId), false)

            }

        // If no ad adapter exists, the plain list adapter is attached directly.
        binding.homePodcastsRecycler.adapter = adAdapter ?: listAdapter
        // Lists go to the inner list adapter, which the ad adapter wraps.
        homeViewModel.mediaItems().observe(viewLifecycleOwner, Observer { podcasts ->
            podcasts?.let { listAdapter?.submitList(it) }

        })

        homeViewModel.navigateToMediaItem().observe(viewLifecycleOwner, Observer { mediaItemData ->
            mediaItemData?.let {
                // Navigation runs only from the home destination, so a repeated event after
                // leaving home does not navigate again. The event is marked handled only after a
                // successful navigation.
                findNavController().currentDestination?.let { destination ->
                    if (destination.id == R.id.podcast_home) {
                        findNavController().navigate(HomeFragmentDirections.actionPodcastHomeToMediaItem(it))
                        homeViewModel.onNavigationHandled()
                    }
                }
            }
        })

        binding.discoverButton.setOnClickListener {
            activityViewModel.navigateTo(R.id.podcast_navigation_discover)
        }

        setupCastButton()

        return binding.root

    }
    companion object {}

}
