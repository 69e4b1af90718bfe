package util

import android.graphics.Bitmap
import com.bumptech.glide.request.RequestListener

/** Where a show's artwork is loaded from, and who hears of the loaded bitmap. */
interface ArtworkSource {
    fun requestListener(): RequestListener<Bitmap>

    fun imageUrl(): String
}
