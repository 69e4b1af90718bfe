/*
 * Shows one episode's details in a bottom sheet, driven by two shared view models. onCreateView
 * inflates the binding, and onViewCreated then observes the selected episode from the view model
 * scoped to the parent fragment. Each non-null episode goes to setUpView, which fills the texts,
 * progress bar, HTML description and favorite icon, wires the four image buttons and observes
 * playback status to switch the play icon. The click helpers in the companion object receive the
 * fragment explicitly. Favorite clicks update the view model and the episode itself, while play
 * clicks go to the activity-scoped view model.
 */
package com.garvolor.casts.lib.ui.podcastdetails

import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.text.HtmlCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import com.garvolor.casts.lib.MainActivityViewModel
import com.garvolor.casts.lib.MediaItemData
import com.garvolor.casts.lib.R
import com.garvolor.casts.lib.share.SharePodcastDialogActivity
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.core.CastItemBinding
import app.core.PlaybackStatus
import app.core.formatDuration
import app.core.percentOf
import app.core.ViewModelFactories

class PodcastDetailsBottomFragment : BottomSheetDialogFragment() {

    /**
     * Non-null only between onCreateView and onDestroyView, so every view access goes through a
     * null-safe call.
     */
    private var binding: CastItemBinding? = null

    private val mainActivityViewModel: MainActivityViewModel by activityViewModels {
        ViewModelFactories.provideMainActivityFactory(requireContext())
    }

    /**
     * Owned by the parent fragment, so this sheet must be shown as a child fragment;
     * requireParentFragment throws otherwise when the property is first read.
     */
    private val podcastDetailsViewModel: PodcastDetailsViewModel by viewModels(
            ownerProducer = { requireParentFragment() }
    )

    /**
     * Returns null without touching any view if the view is already destroyed; callers ignore the
     * result.
     */
    private fun setUpView(episode: MediaItemData): CastItemBinding? {
        return binding?.apply {
            binding?.titleText?.text = episode.title
            binding?.subtitleText?.text = episode.subtitle
            binding?.timeText?.text = episode.pubDate
            binding?.sourceText?.text = formatDuration(episode.duration)
            if (episode.hasPosition()) {
                // A missing current position yields 0, so the bar keeps its layout visibility
                // unless some progress exists.
                val percent = episode.currentPosition?.let { percentOf(it, episode.duration) } ?: 0
                if (percent > 0) {
                    binding?.progressBar?.visibility = View.VISIBLE
                    binding?.progressBar?.progress = percent
                }
            }
            // Copied to a local so the null check smart-casts before it is passed to fromHtml.
            val description = episode.description
            if (description != null) {
                // A scrolling movement method lets a long description scroll inside the text view
                // itself.
                binding?.extraText?.movementMethod = ScrollingMovementMethod()
                binding?.extraText?.text = HtmlCompat.fromHtml(description, HtmlCompat.FROM_HTML_MODE_LEGACY)
            }
            // A null favorite flag is treated as not favorite.
            if (episode.isFavorite == true) {
                binding?.secondImage?.setImageResource(R.drawable.ic_favorite)
            } else {
                binding?.secondImage?.setImageResource(R.drawable.ic_favorite_border)
            }
            binding?.firstImage?.setOnClickListener { onPlaceholderClick(it) }
            binding?.fourthImage?.setOnClickListener { onShareClick(this@PodcastDetailsBottomFragment, episode, it) }
            binding?.secondImage?.setOnClickListener { onFavoriteClick(this@PodcastDetailsBottomFragment, episode, it) }
            // Inside apply, this is the binding, which the play helper needs to show its pending
            // icon.
            binding?.thirdImage?.setOnClickListener { onPlayClick(this, this@PodcastDetailsBottomFragment, episode, it) }
            // Tied to viewLifecycleOwner, so the observer is removed when the view is destroyed.
            val data = podcastDetailsViewModel.observePlaybackStatus()
            data.observe(
                    viewLifecycleOwner, FunctionObserver { status: PlaybackStatus ->
                if (episode.mediaId == status.mediaId) {
                    if (status.isPlaying) {
                        thirdImage.setImageResource(R.drawable.ic_pause)
                    } else {
                        thirdImage.setImageResource(R.drawable.ic_play)
                    }
                } else {
                    thirdImage.setImageResource(R.drawable.ic_play)
                }
            }
            )
        }
    }

    /**
     * Called right after a toggle so the icon changes without waiting for a new episode emission.
     */
    private fun updateFavoriteIcon(isFavorite: Boolean) {
        if (isFavorite) {
            binding?.secondImage?.setImageResource(R.drawable.ic_favorite)
        } else {
            binding?.secondImage?.setImageResource(R.drawable.ic_favorite_border)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = CastItemBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val data = podcastDetailsViewModel.selectedEpisode()
        // Null emissions are skipped, leaving the last shown episode in place.
        data.observe(viewLifecycleOwner, FunctionObserver { data: MediaItemData? ->
            if (data != null) {
                setUpView(data)
            }
        })
    }

    /**
     * Equality and hash delegate to the wrapped function, so two wrappers around one function
     * instance compare equal.
     */
    private class FunctionObserver<T>(private val function: (T) -> Unit) : Observer<T> {

        override fun onChanged(value: T) {
            function(value)
        }

        override fun equals(other: Any?): Boolean {
            return (other is FunctionObserver<*> && function == other.function)
        }

        override fun hashCode(): Int {
            return function.hashCode()
        }

    }

    companion object {

        private fun onPlaceholderClick(view: View) {
            // Do nothing
        }

        private fun onShareClick(fragment: PodcastDetailsBottomFragment, episode: MediaItemData, view: View) {
            val context = fragment.requireContext()
            SharePodcastDialogActivity.start(context, episode)
        }

        private fun onFavoriteClick(fragment: PodcastDetailsBottomFragment, episode: MediaItemData, view: View) {
            val model = fragment.podcastDetailsViewModel
            model.toggleFavorite()
            // The new state is derived from the episode's own flag: null or false becomes true,
            // and true becomes false.
            val favorite = !(episode.isFavorite ?: false)
            episode.markFavorite(favorite)
            fragment.updateFavoriteIcon(favorite)
        }

        private fun onPlayClick(binding: CastItemBinding, fragment: PodcastDetailsBottomFragment, episode: MediaItemData, view: View) {
            // The pending icon stays until the playback status observer sets play or pause.
            binding.thirdImage.setImageResource(R.drawable.ic_play_pending)
            val model = fragment.mainActivityViewModel
            val context = fragment.requireContext()
            // The literal string is passed on as the source label for this play request.
            model.playMedia(context, episode.mediaId, "podcast_details")
        }

    }
}
