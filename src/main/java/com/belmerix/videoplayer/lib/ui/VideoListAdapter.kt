/*
 * Supplies the video list's adapter: it passes the activity to VideoAdapter for both constructor
 * arguments, and inflates each row from vpl_video_list_item without attaching it to the parent.
 */
package com.belmerix.videoplayer.lib.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import app.core.VideoAdapter
import app.core.VideoViewHolder
import com.android.launcher3.R

class VideoListAdapter(activity: VideosListActivity) : VideoAdapter(activity, activity) {
    override fun onCreateViewHolder(
        layoutInflater: LayoutInflater,
        viewGroup: ViewGroup,
        viewType: Int
    ): VideoViewHolder {
        return VideoViewHolder(layoutInflater.inflate(R.layout.vpl_video_list_item, viewGroup, false))
    }
}
