/*
 * Bitmap pool that keeps nothing. a ignores its level, b recycles the bitmap it is given, and c
 * and e both allocate a fresh bitmap of the requested size and config after rejecting hardware
 * configs.
 */
package app.core

import android.graphics.Bitmap
import coil.bitmap.BitmapPool

class NonHardwareBitmapPool : BitmapPool {

    private fun checkNotHardware(config: Bitmap.Config) {
        // require throws IllegalArgumentException before Bitmap.createBitmap is reached.
        require(!BitmapConfigUtils.isHardware(config)) {
            "Cannot create a mutable hardware bitmap."
        }
    }

    override fun a(level: Int) = Unit
    /**
     * Once recycled, the bitmap must not be drawn or read again by anyone holding it.
     */
    override fun b(bitmap: Bitmap) = bitmap.recycle()

    override fun c(width: Int, height: Int, config: Bitmap.Config): Bitmap {
        return e(width, height, config)
    }

    override fun e(width: Int, height: Int, config: Bitmap.Config): Bitmap {
        checkNotHardware(config)
        return Bitmap.createBitmap(width, height, config)
    }
}
