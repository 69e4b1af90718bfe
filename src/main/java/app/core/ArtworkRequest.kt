package app.core

import android.graphics.Bitmap
import com.bumptech.glide.request.RequestListener

/**
 * An artwork to load: its URL and the listener that sees the loaded bitmap.
 */
interface ArtworkRequest {
    fun listener(): RequestListener<Bitmap>

    fun url(): String?
}
