package com.belmerix.news.lib.activity

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.belmerix.news.lib.R
import com.belmerix.news.lib.api.live.model.LiveNewsResponse
import com.google.youtube.v3.model.VideoItem
import common.VideoAdapter

/**
 * The live-news playlists in one list: each playlist's name as a header row, then its videos. A
 * tap on a video reports the row's view, video and position to the screen.
 */
class LiveNewsAdapter(
    context: Context,
    private val view: ContentTabView<VideoItem>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val inflater = LayoutInflater.from(context)
    /** Header rows hold the playlist name (String), video rows the VideoItem. */
    private var rows: List<Any> = emptyList()

    private class HeaderHolder(val textView: TextView) : RecyclerView.ViewHolder(textView)

    fun setItems(items: List<LiveNewsResponse.Item>) {
        rows = items.flatMap { item -> listOf<Any>(item.name ?: "") + item.playlist?.items.orEmpty() }
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = rows.size

    override fun getItemViewType(position: Int): Int = if (rows[position] is VideoItem) TYPE_VIDEO else TYPE_HEADER

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        if (viewType == TYPE_VIDEO) {
            VideoAdapter.ViewHolder(inflater.inflate(R.layout.fragment_live_news_video_item, parent, false))
        } else {
            HeaderHolder(inflater.inflate(android.R.layout.simple_list_item_1, parent, false) as TextView)
        }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val row = rows[position]
        if (holder is VideoAdapter.ViewHolder && row is VideoItem) {
            holder.bind(row)
            holder.itemView.setOnClickListener { v -> view.onItemClick(v, row, holder.bindingAdapterPosition) }
        } else if (holder is HeaderHolder) {
            holder.textView.text = row as String
        }
    }

    private companion object {
        const val TYPE_HEADER = 0
        const val TYPE_VIDEO = 1
    }
}
