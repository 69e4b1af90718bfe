/*
 * Renders the bottom player from a fragment-scoped PlayerViewModel and turns taps on the cover,
 * play/pause, next and dismiss buttons into calls on the activity-scoped MainActivityViewModel,
 * each carrying the media id of the current nowPlaying value. Events from the main model's
 * bottomPlayerEvent flow back into the player model. onCreateView must build the binding before
 * onViewCreated attaches listeners to it.
 */
package com.garvolor.casts.lib.ui.bottomplayer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import app.core.BottomPlayerBinding
import app.core.ViewModelFactories
import com.garvolor.casts.lib.MainActivityViewModel
import timber.log.Timber

class BottomPlayerFragment : Fragment() {

    companion object {

    }

    lateinit var binding: BottomPlayerBinding
    /**
     * Shared with the host activity; the factory runs lazily on first access, which must happen
     * while the fragment is attached, or requireContext throws.
     */
    private val mainViewModel: MainActivityViewModel by activityViewModels {
        ViewModelFactories.provideMainActivityFactory(requireContext())
    }
    private val playerViewModel: PlayerViewModel by viewModels {
        ViewModelFactories.provideBottomPlayerFactory(requireContext())
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        binding = BottomPlayerBinding.inflate(inflater, container, false)
        // Ties the layout's LiveData updates to the view lifecycle, so they stop when the view is
        // destroyed.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = playerViewModel
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (activity == null) return
        binding.cover.setOnClickListener {
            val mediaId = playerViewModel.nowPlaying.value?.mediaId
            // A null state or a blank id leaves the click without effect.
            if (mediaId != null && !mediaId.isBlank())
                mainViewModel.openMediaItem(requireContext(), mediaId, "bottom_player")
        }
        binding.playPause.setOnClickListener {
            // The buttons read nowPlaying at click time; with no value the click is ignored.
            val state = playerViewModel.nowPlaying.value
            if (state != null) mainViewModel.onPlayPauseClicked(state.mediaId)
        }
        binding.next.setOnClickListener {
            playerViewModel.nowPlaying.value?.let { state -> mainViewModel.onNextClicked(state.mediaId) }
        }
        binding.dismiss.setOnClickListener {
            Timber.d("bottomPlayer clicked")
            playerViewModel.nowPlaying.value?.let { state -> mainViewModel.onBottomPlayerClicked(state.mediaId) }
        }
        mainViewModel.bottomPlayerEvent.observe(viewLifecycleOwner, Observer { snack ->
            // The event content is read only once
            val value = snack?.getContentIfNotHandled()
            // Null events and content that was already handled are skipped.
            if (value != null) {
                playerViewModel.onBottomPlayerEvent(value)
            }
        })
    }
}
