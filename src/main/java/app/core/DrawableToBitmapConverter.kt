/*
 * Converts a Drawable to a Bitmap for a requested config, Size and Scale. When the drawable is a
 * BitmapDrawable whose bitmap already fits, that bitmap is returned as is. Otherwise the drawable
 * is drawn onto a Canvas over a bitmap from bitmapPool. The target dimensions come from
 * DecodeUtils.computePixelSize, applied to the drawable's intrinsic size with the requested Size
 * and Scale.
 */
package app.core

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import coil.bitmap.BitmapPool
import coil.decode.DecodeUtils
import coil.size.OriginalSize
import coil.size.Scale
import coil.size.Size

class DrawableToBitmapConverter(private val bitmapPool: BitmapPool) {

    fun toBitmap(
        drawable: Drawable,
        config: Bitmap.Config,
        size: Size,
        scale: Scale,
        allowInexactSize: Boolean,
    ): Bitmap {
        // Fast path: if the drawable is already a suitable bitmap, return it.
        if (drawable is BitmapDrawable) {
            val bitmap = drawable.bitmap
            // Reused only if its config equals the requested config's software form and its size
            // qualifies: inexact sizes are allowed, the request is OriginalSize, or computing the
            // pixel size from the bitmap's own dimensions gives exactly the requested size.
            if (isConfigValid(bitmap, config) && isSizeValid(allowInexactSize, size, bitmap, scale)) {
                return bitmap
            }
        }

        // Slow path: draw the bitmap on a canvas.
        val safeDrawable = drawable.mutate()
        // A drawable with no positive intrinsic size, such as a ColorDrawable reporting -1, is
        // treated as DEFAULT_SIZE (512) pixels on that side.
        val drawableWidth = safeDrawable.width.takeIf { it > 0 } ?: DEFAULT_SIZE
        val drawableHeight = safeDrawable.height.takeIf { it > 0 } ?: DEFAULT_SIZE

        // Get the dimensions for this drawable.
        val pixelSize = DecodeUtils.computePixelSize(
            drawableWidth,
            drawableHeight,
            size,
            scale,
        )
        val rawWidth = pixelSize.c()
        val rawHeight = pixelSize.d()

        // Get a bitmap matching this drawable from the pool.
        val bitmap = bitmapPool.c(rawWidth, rawHeight, config.toSoftware())

        // Draw the drawable on the bitmap.
        val previousBounds = safeDrawable.bounds
        // The bounds are copied into four ints before setBounds, because bounds may return the
        // drawable's own Rect, which setBounds updates in place.
        val previousLeft = previousBounds.left
        val previousTop = previousBounds.top
        val previousRight = previousBounds.right
        val previousBottom = previousBounds.bottom
        // Bounds are set to the target size so that draw fills the whole bitmap, then restored so
        // the drawable keeps its previous layout.
        safeDrawable.setBounds(0, 0, rawWidth, rawHeight)
        safeDrawable.draw(Canvas(bitmap))
        safeDrawable.setBounds(previousLeft, previousTop, previousRight, previousBottom)

        return bitmap
    }

    /**
     * Compares against config.toSoftware(), the same value the slow path passes to the pool, so a
     * reused bitmap matches what drawing would produce.
     */
    private fun isConfigValid(bitmap: Bitmap, config: Bitmap.Config) =
        (bitmap.config == config.toSoftware())

    private fun isSizeValid(allowInexactSize: Boolean, size: Size, bitmap: Bitmap, scale: Scale) =
        allowInexactSize || size is OriginalSize ||
            size == DecodeUtils.computePixelSize(bitmap.width, bitmap.height, size, scale)

    companion object {
        private const val DEFAULT_SIZE = 512
    }
}
