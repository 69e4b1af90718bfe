/*
 * Renders a podcast detail screen as one RecyclerView list that mixes a podcast header, episode
 * rows and section headers, and forwards every tap to a PodcastDetailsListener supplied by the
 * host. getItemViewType picks the row kind from each item's runtime type and its browsable flag.
 * onCreateViewHolder inflates the matching binding, and onBindViewHolder casts the item back and
 * hands it to that holder. The list is replaced through ListAdapter's submitList, with
 * ClientComponent as its diff callback, and one Glide RequestManager loads artwork for both
 * podcast and episode rows. Holders are recycled, so bind methods set visibility in both branches
 * rather than relying on layout defaults.
 */
package com.garvolor.casts.lib.ui.podcastdetails

import android.graphics.Paint
import android.net.Uri
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.request.RequestOptions
import com.garvolor.casts.lib.MediaItemData
import com.garvolor.casts.lib.R
import app.core.CastItemBinding2
import app.core.EpisodeHeaderBinding
import app.core.EpisodeHeaderItem
import app.core.PodcastHeaderBinding
import app.core.formatDuration
import app.core.percentOf

class PodcastDetailsAdapter(
    private val listener: PodcastDetailsListener,
    private val requestManager: com.bumptech.glide.RequestManager
) : ListAdapter<Any, RecyclerView.ViewHolder>(ClientComponent()) {

    /**
     * View type ids. Section header rows use the literal 2 in getItemViewType and fall into the
     * else branch in onCreateViewHolder.
     */
    companion object {
        private const val TYPE_PODCAST = 1
        private const val TYPE_EPISODE = 3
    }

    /**
     * The adapter never edits its items, so expanding the description or showing a new follow
     * state depends on the host submitting updated MediaItemData.
     */
    interface PodcastDetailsListener {
        fun onShare(path: String)
        fun onItemDetails(data: MediaItemData)
        fun onSubscribeClick(data: MediaItemData)
        fun onLinkClick(uri: Uri?)
        fun onEpisodeClick(data: MediaItemData)
        fun onEpisodeDownloadClick(data: MediaItemData)
        fun onExpandClick()
        fun onHeaderClick()
    }

    /**
     * Browsable media items are podcasts and other media items are episodes. Any other item gets
     * type 2 and must be an EpisodeHeaderItem, because onBindViewHolder casts it to that type.
     */
    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        return if (item is MediaItemData) {
            if (item.browsable) TYPE_PODCAST else TYPE_EPISODE
        } else {
            2
        }
    }

    /**
     * Each cast relies on getItemViewType having chosen this holder from the same item's type.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        when (holder) {
            is EpisodeViewHolder -> {
                holder.bind(item as MediaItemData)
            }
            is PodcastViewHolder -> {
                holder.bind(item as MediaItemData)
            }
            is EpisodeHeaderViewHolder -> {
                holder.bind(item as EpisodeHeaderItem)
            }
        }
    }

    /**
     * Unknown view types, including 2, fall through to the section header layout. Rows are
     * inflated with attachToRoot false because RecyclerView attaches them itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_PODCAST -> {
                val binding = PodcastHeaderBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                PodcastViewHolder(binding)
            }
            TYPE_EPISODE -> {
                val binding = CastItemBinding2.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                EpisodeViewHolder(binding)
            }
            else -> {
                val binding = EpisodeHeaderBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                EpisodeHeaderViewHolder(binding)
            }
        }
    }

    inner class EpisodeHeaderViewHolder(
        private val binding: EpisodeHeaderBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * The click listener and color filter are reapplied on every bind, so a recycled holder
         * reflects the current item.
         */
        fun bind(item: EpisodeHeaderItem) {
            binding.headerText.text = item.text
            binding.headerButton.setOnClickListener {
                listener.onHeaderClick()
            }
            binding.headerButton.setColorFilter(item.colorFilter)
        }
    }

    inner class PodcastViewHolder(
        private val binding: PodcastHeaderBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * These are captured once from the freshly inflated layout, before any bind. An expanded
         * description overwrites maxLines and ellipsize, and a recycled holder needs these values
         * to restore the collapsed look.
         */
        private val collapsedMaxLines = binding.descriptionText.maxLines
        private val collapsedEllipsize = binding.descriptionText.ellipsize

        /**
         * Artwork shows a placeholder while loading and an error drawable if loading fails.
         * Listeners are set on every bind so they capture this data rather than a previous item's.
         */
        fun bind(data: MediaItemData) {
            requestManager
                .load(data.albumArtUri)
                .apply(
                    RequestOptions()
                        .placeholder(R.drawable.ic_placeholder)
                        .error(R.drawable.ic_image_error)
                )
                .into(binding.podcastImage)

            binding.titleText.text = data.title
            binding.subtitleText.text = data.subtitle

            // Only a non-null description is parsed as HTML in legacy mode and shown.
            data.description?.let { desc ->
                val spanned = HtmlCompat.fromHtml(desc, HtmlCompat.FROM_HTML_MODE_LEGACY)
                setDescription(binding, data, spanned)
            }

            if (data.webLink != null) {
                binding.linkButton.visibility = View.VISIBLE
                binding.linkButton.setOnClickListener {
                    listener.onLinkClick(data.webLink)
                }
            } else {
                binding.linkButton.visibility = View.GONE
            }

            // A null followed or notification flag counts as false.
            updateSubscribeState(binding, data.followed == true, data.notification == true)

            binding.subscribeButton.setOnClickListener {
                listener.onSubscribeClick(data)
            }

            binding.followButton.setOnClickListener {
                listener.onShare(data.mediaId)
            }

            binding.notificationButton.setOnClickListener {
                listener.onItemDetails(data)
            }
        }

        private fun setDescription(
            binding: PodcastHeaderBinding,
            data: MediaItemData,
            spanned: Spanned
        ) {
            // A null isCollapsed counts as expanded: the text gets unlimited lines, no ellipsis
            // and no "more" link.
            if (data.isCollapsed != true) {
                binding.descriptionText.maxLines = Int.MAX_VALUE
                binding.descriptionText.ellipsize = null
                binding.descriptionText.text = spanned
                binding.moreText.visibility = View.GONE
            } else {
                binding.descriptionText.maxLines = collapsedMaxLines
                binding.descriptionText.ellipsize = collapsedEllipsize
                // The link is hidden before the check so a recycled holder never keeps a stale
                // one.
                binding.moreText.visibility = View.GONE
                binding.descriptionText.text = spanned
                // Once laid out, offer the "more" link only if the text got cut off.
                binding.descriptionText.post {
                    // This runs after layout so that descriptionText.layout is available. The link
                    // appears when the laid-out text differs from the plain string form of the
                    // description.
                    if (binding.descriptionText.layout.text.toString() != spanned.toString()) {
                        binding.moreText.paintFlags = binding.moreText.paintFlags or Paint.UNDERLINE_TEXT_FLAG
                        binding.moreText.visibility = View.VISIBLE
                        binding.moreText.setOnClickListener {
                            listener.onExpandClick()
                        }
                    }
                }
            }
        }

        private fun updateSubscribeState(
            binding: PodcastHeaderBinding,
            followed: Boolean,
            notification: Boolean
        ) {
            // When following, the notification bell is shown with its on or off icon; otherwise
            // the bell is hidden. Strings are resolved through the holder's own binding context.
            if (followed) {
                binding.followButton.text = this.binding.root.context.getString(R.string.following)
                binding.followButton.setIconResource(R.drawable.ic_following)
                binding.notificationButton.visibility = View.VISIBLE
                binding.notificationButton.setImageResource(
                    if (notification) R.drawable.ic_notifications_on else R.drawable.ic_notifications_off
                )
            } else {
                binding.followButton.text = this.binding.root.context.getString(R.string.follow)
                binding.followButton.setIconResource(R.drawable.ic_follow)
                binding.notificationButton.visibility = View.GONE
            }
            // The tag keeps the current follow state on the button itself.
            binding.followButton.tag = followed
        }
    }

    inner class EpisodeViewHolder(
        private val binding: CastItemBinding2
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(data: MediaItemData) {
            requestManager
                .load(data.albumArtUri)
                .apply(
                    RequestOptions()
                        .placeholder(R.drawable.ic_placeholder)
                        .error(R.drawable.ic_image_error)
                )
                .into(binding.iconImage)

            // pubDate goes in the title slot and the episode title in the subtitle slot.
            binding.titleText.text = data.pubDate
            binding.subtitleText.text = data.title

            // INVISIBLE rather than GONE keeps the row layout the same whether or not the item is
            // a favorite.
            binding.headerImage.visibility = if (data.isFavorite == true) View.VISIBLE else View.INVISIBLE

            if (data.duration > 0) {
                binding.proximity.visibility = View.VISIBLE
                binding.proximity.text = formatDuration(data.duration)

                // With no saved position the progress is 0, which hides the bar below.
                val progress = data.currentPosition?.let {
                    percentOf(it, data.duration)
                } ?: 0

                if (progress > 0) {
                    binding.progressBar.visibility = View.VISIBLE
                    binding.progressBar.progress = progress
                } else {
                    binding.progressBar.visibility = View.GONE
                }
            } else {
                binding.proximity.visibility = View.GONE
                // Without a known duration no percentage can be computed, so a started episode
                // shows a bar at 1 as a minimal marker.
                if (data.hasPosition()) {
                    binding.progressBar.visibility = View.VISIBLE
                    binding.progressBar.progress = 1
                } else {
                    binding.progressBar.visibility = View.GONE
                }
            }

            binding.footerImage.setImageResource(data.playbackRes)
            binding.footerImage.setOnClickListener {
                // The pending icon appears at once on tap; the next bind restores whatever
                // playbackRes holds.
                binding.footerImage.setImageResource(R.drawable.ic_download_pending)
                listener.onEpisodeDownloadClick(data)
            }

            itemView.setOnClickListener {
                listener.onEpisodeClick(data)
            }
        }
    }
}
