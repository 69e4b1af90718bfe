/*
 * Shows the Bible screen: media items from BibleViewModel are listed through MediaItemAdapter,
 * which an ad wrapper places inside the RecyclerView's adapter alongside native ads. A tap logs an
 * analytics event and stores the item as BibleViewModel's selected podcast. An observer of that
 * selection then navigates to the podcast screen and clears it. The ad adapter is created in
 * onViewCreated and destroyed with the fragment.
 */
package com.garvolor.casts.lib.ui.bible

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import app.core.BaseListAdapter
import app.core.BibleBinding
import app.core.MediaItemAdapter
import app.core.PodcastAnalytics
import app.core.ViewModelFactories
import com.garvolor.casts.lib.MainActivityViewModel
import com.garvolor.casts.lib.MediaItemData
import com.garvolor.casts.lib.R
import com.google.android.gms.cast.framework.CastButtonFactory
import com.belmerix.ads.ui.adapter.MaxRecyclerAdapterLazy
import com.belmerix.ads.ui.binding.MaxNativeAdViewBindings
import timber.log.Timber

open class BibleFragment : Fragment() {

    private val mainViewModelLazy = activityViewModels<MainActivityViewModel> {
        ViewModelFactories.provideMainActivityFactory(requireContext())
    }
    private val bibleViewModelLazy = viewModels<BibleViewModel> {
        ViewModelFactories.provideBibleFactory(requireContext())
    }

    private val listAdapter: MediaItemAdapter
        get() = adapterLazy.value

    private val mainViewModel: MainActivityViewModel
        get() = mainViewModelLazy.value

    lateinit var binding: BibleBinding
    private val adapterLazy = lazy {
        MediaItemAdapter(BaseListAdapter.ClickCallbackWrapper(this::onMediaItemClicked))
    }

    private val bibleViewModel: BibleViewModel
        get() = bibleViewModelLazy.value

    /**
     * The arguments that need the activity or resources are lambdas, so nothing is resolved while
     * the fragment may still be unattached, when requireActivity or getString would throw. They
     * run only once value is first read in onViewCreated.
     */
    private val adapterWrapper = MaxRecyclerAdapterLazy(
        { requireActivity() },
        { listAdapter },
        { getString(titleResId) },
        { "custom_content_bible" },
        MaxNativeAdViewBindings.Medium().build(),
        settingsBuilder = {
            it.addFixedPosition(2)
            it.setRepeatingInterval(8)
        }
    )

    /**
     * Inflates the toolbar menu and sets up the Cast button in it.
     */
    private fun setupCastButton() {
        binding.toolbar.inflateMenu(R.menu.toolbar_menu)
        CastButtonFactory.setUpMediaRouteButton(
            this.requireContext(), binding.toolbar.menu, R.id.media_route_menu_item
        )
    }

    /**
     * Open so subclasses can change what a tap does. Navigation happens in the selected-podcast
     * observer in onViewCreated, not here.
     */
    open fun onMediaItemClicked(mediaItem: MediaItemData) {
        Timber.d("onClickListenerMediaItem: media item clicked")

        PodcastAnalytics.logPodcastShowClicked(
            context = requireContext(),
            id = mediaItem.mediaId,
            show = mediaItem.title,
            screenName = "custom_content_bible"
        )

        bibleViewModel.selectPodcast(mediaItem)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = BibleBinding.inflate(inflater)
        // Lets the layout's bindings observe LiveData only while the view, not the whole fragment,
        // is alive.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.bible = bibleViewModel
        setupCastButton()
        return binding.root
    }

    override fun onDestroy() {
        // Checking first avoids creating the ad adapter only to destroy it when no view was ever
        // created.
        if (adapterWrapper.isInitialized()) {
            adapterWrapper.value.destroy()
        }
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.list.also {
            val adapter = adapterWrapper.value
            adapter.loadAds()
            it.adapter = adapter
        }

        bibleViewModel.getItems().observe(viewLifecycleOwner) {
            // A null list is ignored, so the items already shown stay.
            if (it != null) {
                listAdapter.submitList(it)
            }
        }

        bibleViewModel.getSelectedPodcast().observe(viewLifecycleOwner) {
            if (it != null) {
                // The action is only valid from the Bible destination, and navigating from any
                // other destination would throw. If the check fails, the selection stays set until
                // this screen is current again.
                if (findNavController().currentDestination?.id == R.id.bible_fragment) {
                    findNavController().navigate(BibleDirections.actionShowPodcast(it))
                    // Cleared after navigating because LiveData redelivers its latest value to the
                    // new observer when the view is recreated on return. Without this, the same
                    // podcast would open again.
                    bibleViewModel.clearSelectedPodcast()
                }
            }
        }

        mainViewModel.loadData()
    }

    companion object {
        @StringRes
        private val titleResId: Int = R.string.bible_title
    }

}
