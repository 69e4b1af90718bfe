/*
 * Turns an in-memory Bitmap into a BitmapDrawable result without decoding any bytes.
 */
package app.core

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import coil.bitmap.BitmapPool
import coil.decode.DataSource
import coil.size.Size
import app.core.Hp
import app.core.IU
import app.core.Il

internal class BitmapDrawableDecoder : Hp<Bitmap> {

    override suspend fun b(
        pool: BitmapPool,
        data: Bitmap,
        size: Size,
        options: IU,
    ): Il {
        // The drawable takes its resources from options.e(), the false flag is passed through
        // unchanged, and the source is reported as memory.
        return Il(
            BitmapDrawable(options.e().resources, data),
            false,
            DataSource.MEMORY,
        )
    }

    /**
     * Always null, so b returns nothing that could serve as a key.
     */
    override fun c(data: Bitmap): String? = null
}
