/*
 * A decoder that never claims any source, yet if asked to decode it still drains the bytes and
 * returns one shared empty color drawable.
 */
package app.core

import android.graphics.drawable.ColorDrawable
import coil.bitmap.BitmapPool
import coil.size.Size
import okio.BufferedSource
import okio.Sink
import okio.blackholeSink

object BlackholeBitmapDecoder : BitmapDecoder {
    private val placeholder = DecodeResult(ColorDrawable(), false)
    private val blackhole: Sink = blackholeSink()

    override fun handles(source: BufferedSource, mimeType: String?): Boolean = false

    override suspend fun decode(
        pool: BitmapPool,
        source: BufferedSource,
        size: Size,
        options: ImageOptions
    ): DecodeResult {
        // Reads the whole source into a discarding sink and then closes it.
        source.use { it.readAll(blackhole) }
        return placeholder
    }

}
