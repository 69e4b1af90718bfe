/*
 * Keeps its own copy of the Video list: setItems replaces it with a full refresh, and addItems
 * appends with a range insert. Every row loads its images through one Glide RequestManager.
 */
package app.core

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.android.launcher3.R
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.belmerix.videoplayer.lib.model.Video

/**
 * Lists videos and reports row clicks to the listener. Subclasses may inflate their own rows.
 */
open class VideoAdapter(
    context: Context,
    private val listener: VideoClickListener?
) : RecyclerView.Adapter<VideoViewHolder>() {

    private val inflater = LayoutInflater.from(context)
    /**
     * Glide.with ties image loads to the lifecycle of the constructor's context.
     */
    private val requestManager: RequestManager = Glide.with(context)
    private val items = ArrayList<Video>()

    open fun onCreateViewHolder(layoutInflater: LayoutInflater, viewGroup: ViewGroup, viewType: Int): VideoViewHolder {
        return VideoViewHolder(layoutInflater.inflate(R.layout.vpl_video_list_item, viewGroup, false))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VideoViewHolder {
        // Routes through the open overload, so a subclass that overrides it changes every row.
        return onCreateViewHolder(inflater, parent, viewType)
    }

    override fun onBindViewHolder(holder: VideoViewHolder, position: Int) {
        val video = items[position]
        holder.bindVideo(video, requestManager)
        // The click reports the position captured when the row was bound.
        holder.itemView.setOnClickListener { listener?.onVideoClick(position, video) }
    }

    override fun getItemCount(): Int = items.size

    /** Replaces the list. */
    fun setItems(videos: List<Video>) {
        items.clear()
        // addAll copies the elements, so later changes to the caller's list do not show until
        // setItems or addItems runs again.
        items.addAll(videos)
        notifyDataSetChanged()
    }

    /** Appends a further page. */
    fun addItems(videos: List<Video>) {
        val start = items.size
        items.addAll(videos)
        // With 10 items, adding 5 inserts at position 10 with a count of 5, so the rows already
        // shown are not rebound.
        notifyItemRangeInserted(start, videos.size)
    }
}
