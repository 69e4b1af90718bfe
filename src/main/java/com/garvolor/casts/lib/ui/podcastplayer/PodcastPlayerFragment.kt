/*
 * Drives a podcast playback screen. Button taps, seek-bar drags and a speed menu each read the
 * current episode from this screen's view model, then send the command to the activity-scoped view
 * model. The binding is built in onCreateView and bound to this screen's view model under the view
 * lifecycle owner, so listeners are attached only afterwards, in onViewCreated. Seeking pauses
 * progress updates for the length of a drag. Speed changes go to both view models so they hold the
 * same value.
 */
package com.garvolor.casts.lib.ui.podcastplayer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupMenu
import android.widget.SeekBar
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import app.core.PodcastPlayerBinding
import app.core.ViewModelFactories
import app.core.logEvent
import com.garvolor.casts.lib.MainActivityViewModel
import com.garvolor.casts.lib.R

class PodcastPlayerFragment: Fragment(R.layout.z) {

    private val mainViewModel by activityViewModels<MainActivityViewModel> {
        ViewModelFactories.provideMainActivityFactory(requireContext())
    }
    private val podcastViewModel by viewModels<PodcastPlayerViewModel> {
        ViewModelFactories.providePodcastPlayerFactory(requireContext())
    }
    /**
     * Set in onCreateView; since it is lateinit, reading it before then throws.
     */
    lateinit var binding: PodcastPlayerBinding

    private fun setupSpeedControl() {
        // Maps each menu item id to a speed multiplier; an item whose id is not in this map leaves
        // the speed unchanged.
        val speeds = mapOf(
            R.id.A to 0.5f,
            R.id.B to 0.75f,
            R.id.C to 1.0f,
            R.id.D to 1.25f,
            R.id.E to 1.5f,
            R.id.F to 2.0f
        )

        binding.actionButton.setOnClickListener { view ->
            val popup = PopupMenu(requireContext(), view)
            popup.menuInflater.inflate(R.menu.b, popup.menu)
            popup.setOnMenuItemClickListener { item ->
                val speed = speeds[item.itemId] ?: return@setOnMenuItemClickListener false
                mainViewModel.setPlaybackSpeed(speed)
                podcastViewModel.setSpeed(speed)

                // The speed is logged as text, so 1.25f is sent as "1.25".
                requireContext().logEvent("playback_speed", mapOf("speed" to "$speed"))

                true
            }
            popup.show()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = PodcastPlayerBinding.inflate(inflater, container, false).apply {
            lifecycleOwner = viewLifecycleOwner
            viewModel = podcastViewModel
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without a host activity, no listeners are attached.
        activity ?: return

        binding.rewindButton.setOnClickListener { onOpenClick(it) }

        binding.skipBackButton.setOnClickListener {
            onPrimaryActionClick(it)
        }

        binding.skipForwardButton.setOnClickListener {
            onSecondaryActionClick(it)
        }

        binding.progressSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {}

            // Stops progress updates so they do not move the thumb while the user drags it.
            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                podcastViewModel.setUpdatesEnabled(false)
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                seekBar?.let {
                    // The bar's progress value is passed straight through as the position in
                    // milliseconds.
                    val ms = it.progress
                    podcastViewModel.episode.value?.let { episode ->
                        mainViewModel.seekTo(requireContext(), episode.id, ms, "podcast_player")
                    }
                }
                // Updates are turned back on even when there is no episode, so a drag never leaves
                // them off.
                podcastViewModel.setUpdatesEnabled(true)
            }
        })

        setupSpeedControl()
    }

    private fun onOpenClick(view: View) {
        val episode = podcastViewModel.episode.value ?: return
        val episodeId = episode.id
        // A blank id is dropped here; the skip handlers below only check that the episode is not
        // null.
        if (episodeId.isBlank()) {
            return
        }

        mainViewModel.rewind(requireContext(), episodeId, "podcast_player")
    }

    private fun onPrimaryActionClick(view: View) {
        val episode = podcastViewModel.episode.value
        if (episode != null) {
            mainViewModel.skipBack(episode.id)
        }
    }

    private fun onSecondaryActionClick(view: View) {
        val episode = podcastViewModel.episode.value
        if (episode != null) {
            mainViewModel.skipForward(episode.id)
        }
    }

    companion object
}
