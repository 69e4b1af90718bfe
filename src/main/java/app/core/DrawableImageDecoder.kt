/*
 * Adapts Drawable inputs to the Decoder2 interface: the Any-typed overrides cast their input to
 * Drawable and forward to the typed methods below. Decoding returns the drawable unchanged unless
 * DrawableUtils says it needs bitmap conversion. In that case it is rasterized through the
 * injected converter and rewrapped as a BitmapDrawable.
 */
package app.core

import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import coil.bitmap.BitmapPool
import coil.decode.DataSource
import coil.size.Size

class DrawableImageDecoder(private val drawableDecoder: DrawableToBitmapConverter) : Decoder2 {

    override fun handles(data: Any): Boolean {
        return canHandle(data as Drawable)
    }

    override fun key(data: Any): String? {
        return key(data as Drawable)
    }

    override suspend fun decode(pool: BitmapPool,data: Any, size: Size, options: ImageOptions): DrawableResult {
        return decodeDrawable(pool, data as Drawable, size, options)
    }

    fun canHandle(drawable: Drawable): Boolean {
        return super.handles(drawable)
    }

    fun key(drawable: Drawable): String? = null

    suspend fun decodeDrawable(pool: BitmapPool, drawable: Drawable, size: Size, options: ImageOptions): DrawableResult {
        var out: Drawable? = drawable
        // The flag that selects conversion is also passed as the result's second argument, so it
        // is true only when a new bitmap was made. The data source is reported as memory either
        // way.
        val exact = DrawableUtils.requiresBitmapConversion(drawable)
        if (exact) {
            val bmp =
                drawableDecoder.toBitmap(drawable, options.config, size, options.scale, options.allowInexactSize)
            out = BitmapDrawable(options.context.resources, bmp)
        }

        return DrawableResult(out, exact, DataSource.MEMORY)
    }
}
