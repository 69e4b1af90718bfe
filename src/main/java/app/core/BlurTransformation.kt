/*
 * When the decoded bitmap is narrower than the requested width, draws it centred over a blurred,
 * darkened, view-sized copy of itself; otherwise the resource passes through unchanged. The cache
 * digest gets only a fixed string, so every instance adds the same key part.
 */
package app.core

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.media.ThumbnailUtils
import android.widget.ImageView
import com.bumptech.glide.Glide
import java.security.MessageDigest

class BlurTransformation(private val imageView: ImageView) : ImageTransformation {
    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        val stringToHash = ("blurred")
        val hashBytes = stringToHash.toByteArray()
        messageDigest.update(hashBytes)
    }

    override fun transform(
        context: Context,
        resource: Resource2,
        outWidth: Int,
        outHeight: Int
    ): Resource2 {
        var newResource = resource
        val bitmap = newResource.get() as Bitmap

        // Only width is compared, so a bitmap at least outWidth wide is returned as is, whatever
        // its height.
        if (bitmap.width < outWidth) { // add blurred background
            val width = imageView.width
            val height = imageView.height
            // The background is sized to the ImageView, not to outWidth/outHeight; for example, a
            // 200x150 bitmap in a 400x300 view is cropped and scaled to 400x300 before blurring.
            var newBitmap = ThumbnailUtils.extractThumbnail(bitmap, width, height)
            newBitmap = StackBlur.blur(newBitmap, 50, false)

            val resultBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565)
            val comboImage = Canvas(resultBitmap)
            comboImage.drawBitmap(newBitmap, 0f, 0f, null)
            comboImage.drawColor(Color.parseColor("#33000000"))
            // Centres the original: in that example left = (400-200)/2 = 100 and top = (300-150)/2
            // = 75.
            val left = (width - bitmap.width).toFloat() / 2
            val top = (height - bitmap.height).toFloat() / 2
            comboImage.drawBitmap(bitmap, left, top, null)
            // If obtain returns null, the untransformed resource is kept.
            newResource = BitmapResource.obtain(resultBitmap, Glide.get(context).f()) ?: newResource
        }

        return newResource
    }
}
