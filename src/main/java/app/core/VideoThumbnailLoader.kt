/*
 * Loads a video thumbnail into this ImageView with Glide; nothing happens when item, snippet or
 * thumbnails is null.
 */
package app.core

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.google.youtube.v3.model.VideoItem

fun ImageView.loadThumbnail(item: VideoItem?) {
    item?.snippet?.thumbnails?.let {
        // Size order is high, medium, standard, default, then maxres.
        Glide.with(this)
            .load(
                (it.high ?: it.medium
                ?: it.standard
                ?: it.default
                ?: it.maxres)?.url
            )
            .into(this)
    }
}
