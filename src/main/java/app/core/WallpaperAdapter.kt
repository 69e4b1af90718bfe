/*
 * RecyclerView adapter that shows photos as thumbnails. The base ItemListAdapter2 holds the items
 * list and the Glide request manager; onCreateViewHolder inflates one row view, and
 * onBindViewHolder casts the holder and passes it with its photo to WallpaperViewHolder.bind,
 * which loads the medium-size image over a placeholder in the photo's average color.
 */
package app.core

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.android.launcher3.R
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.belmerix.api.pexels.model.Photo

class WallpaperAdapter(context: Context, itemClickListener: ItemClickListener) :
    ItemListAdapter2<Photo, RecyclerView.ViewHolder>(
        context,
        Glide.with(context),
        itemClickListener
    ) {

    override fun addItems(newItems: List<Photo>) {
        // New photos are appended after the old ones, and notifyDataSetChanged redraws the whole
        // list rather than only the inserted range.
        items.addAll(newItems)
        notifyDataSetChanged()
    }

    class WallpaperViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val thumbnail = itemView.findViewById<ImageView>(R.id.image)

        private fun parseAvgColor(photo: Photo): Int {
            // Any parse failure falls back to dark gray; for example "#7A6B5C" parses, while
            // "7A6B5C" without the # throws and gives DKGRAY.
            return try {
                Color.parseColor(photo.avgColor)
            } catch (ignored: Exception) {
                Color.DKGRAY
            }
        }

        fun bind(requestManager: RequestManager, wallpaper: Photo) {
            // Color.TRANSPARENT is 0, so this sets resource id 0 and clears the old image, keeping
            // a recycled row from showing the previous photo while loading.
            thumbnail.setImageResource(Color.TRANSPARENT)
            requestManager
                .load(wallpaper.src.medium)
                .placeholder(ColorDrawable(parseAvgColor(wallpaper)))
                .into(thumbnail)
        }
    }

    override fun onCreateViewHolder(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int
    ): WallpaperViewHolder {
        val itemView = layoutInflater.inflate(R.layout.activity_collection_wallpapers_wallpaper_item, parent, false)
        return WallpaperViewHolder(itemView)
    }

    protected fun bindWallpaper(holder: WallpaperViewHolder, item: Photo, position: Int) {
        holder.bind(requestManager, item)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: Photo, position: Int) {
        // The cast relies on every holder coming from onCreateViewHolder, which only creates
        // WallpaperViewHolder instances.
        bindWallpaper(holder as WallpaperViewHolder, item as Photo, position)
    }
}
