/*
 * Shows a list of VideoItem rows. Each row is filled by its ViewHolder's bind and reports taps to
 * the OnItemClickListener given at construction. setItems swaps the whole list and redraws it, and
 * a null list counts as empty.
 */
package common

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.core.loadThumbnail
import com.belmerix.launcher3.view.OnItemClickListener
import com.belmerix.news.lib.R
import com.google.youtube.v3.model.VideoItem

/**
 * The videos of one live-news playlist: thumbnail, title and channel per row. A tap reports the
 * row's view, video and position.
 */
open class VideoAdapter(
    context: Context,
    private val listener: OnItemClickListener<VideoItem>
) : RecyclerView.Adapter<VideoAdapter.ViewHolder>() {

    private val inflater = LayoutInflater.from(context)
    private var items: List<VideoItem> = emptyList()

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val thumbnail: ImageView = itemView.findViewById(R.id.image)
        private val title: TextView = itemView.findViewById(R.id.title)
        private val channel: TextView = itemView.findViewById(R.id.text)

        fun bind(item: VideoItem) {
            thumbnail.loadThumbnail(item)
            // A video without a snippet sets both texts to null, which a TextView shows as empty.
            title.text = item.snippet?.title
            channel.text = item.snippet?.channelTitle
        }
    }

    /** A null list shows no rows. */
    fun setItems(items: List<VideoItem>?) {
        this.items = items ?: emptyList()
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(inflater.inflate(R.layout.fragment_live_news_video_item, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        holder.bind(item)
        // The position is read at tap time, so it matches the row's current place. It is
        // NO_POSITION (-1) if the row has left the adapter.
        holder.itemView.setOnClickListener { v -> listener.onItemClick(v, item, holder.bindingAdapterPosition) }
    }
}
