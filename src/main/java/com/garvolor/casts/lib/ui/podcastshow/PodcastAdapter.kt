/*
 * A two-view-type RecyclerView adapter for a podcast show: items marked browsable get the header
 * layout, the others episode rows. Item storage, getItem and itemClickListener come from
 * BaseMediaItemAdapter. Header taps go to the Listeners callbacks and episode taps to
 * itemClickListener.
 */
package com.garvolor.casts.lib.ui.podcastshow

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.RecyclerView
import app.core.CastItemBinding2
import app.core.PodcastHeaderBinding
import com.bumptech.glide.Glide
import com.garvolor.casts.lib.MediaItemData
import com.garvolor.casts.lib.R
import common.BaseMediaItemAdapter

/**
 * The show's list: the browsable podcast is its header (art, title, description, follow and
 * notification buttons), every other item an episode row.
 */
class PodcastAdapter(
    itemClickListener: ItemClickListener,
    private val listeners: Listeners
) : BaseMediaItemAdapter<RecyclerView.ViewHolder>(itemClickListener) {

    /** What the header's follow button, notification button and description taps do. */
    class Listeners(
        val onAction: (MediaItemData) -> Unit,
        val onMenu: (MediaItemData) -> Unit,
        val onRefresh: (MediaItemData) -> Unit
    )

    /**
     * The type is decided per item, not per position, so a browsable item anywhere in the list
     * gets the header layout, and two browsable items give two headers.
     */
    override fun getItemViewType(position: Int) = if (getItem(position).browsable) TYPE_HEADER else TYPE_EPISODE

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == TYPE_HEADER) {
            HeaderViewHolder(PodcastHeaderBinding.inflate(inflater, parent, false))
        } else {
            EpisodeViewHolder(CastItemBinding2.inflate(inflater, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Only these two holder classes are created above; any other holder would be left unbound.
        when (holder) {
            is HeaderViewHolder -> holder.bind(getItem(position))
            is EpisodeViewHolder -> holder.bind(getItem(position))
        }
    }

    inner class HeaderViewHolder(private val binding: PodcastHeaderBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(data: MediaItemData) {
            val artwork = data.artwork
            // Uses the artwork's own URL and request listener when artwork is present, else the
            // album art URI. Glide.with on the view ties the load to that view.
            Glide.with(binding.podcastImage)
                .asBitmap()
                .load(artwork?.imageUrl() ?: data.albumArtUri)
                .listener(artwork?.requestListener())
                .into(binding.podcastImage)
            data.bgColor?.let { binding.root.setBackgroundColor(it) }
            binding.titleText.text = data.title
            binding.subtitleText.text = data.subtitle
            // A null description becomes empty text, and HTML from the feed is rendered as styled
            // text.
            binding.descriptionText.text =
                HtmlCompat.fromHtml(data.description ?: "", HtmlCompat.FROM_HTML_MODE_LEGACY)
            // With isCollapsed true the description is limited to COLLAPSED_LINES (3); null or
            // false shows every line.
            binding.descriptionText.maxLines = if (data.isCollapsed == true) COLLAPSED_LINES else Int.MAX_VALUE
            // The tap only calls onRefresh; any change to the collapsed state has to come back
            // through a rebind.
            binding.descriptionText.setOnClickListener { listeners.onRefresh(data) }

            // A null followed counts as not followed, which also hides the notification button.
            val followed = data.followed == true
            binding.followButton.setText(if (followed) R.string.following else R.string.follow)
            binding.followButton.setOnClickListener { listeners.onAction(data) }
            // The notification button's image, set below, reads notification == true, so null
            // shows the off icon.
            binding.notificationButton.visibility = if (followed) View.VISIBLE else View.GONE
            binding.notificationButton.setImageResource(
                if (data.notification == true) R.drawable.ic_notifications_on else R.drawable.ic_notifications_off
            )
            binding.notificationButton.setOnClickListener { listeners.onMenu(data) }
        }
    }

    inner class EpisodeViewHolder(private val binding: CastItemBinding2) : RecyclerView.ViewHolder(binding.root) {

        fun bind(data: MediaItemData) {
            // The first line shows the publication date and the second shows the episode title.
            binding.titleText.text = data.pubDate
            binding.subtitleText.text = data.title
            // 0 means the episode is not the one playing: no play or pause icon.
            binding.footerImage.setImageResource(data.playbackRes)
            // The listener is reset on each bind, so a recycled row reports its current item.
            itemView.setOnClickListener { itemClickListener.onClick(data) }
        }
    }

    /**
     * The two type numbers only need to differ from each other.
     */
    companion object {
        private const val TYPE_HEADER = 1
        private const val TYPE_EPISODE = 2
        private const val COLLAPSED_LINES = 3
    }
}
