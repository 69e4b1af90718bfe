/*
 * Sealed base for image request outcomes: each subtype exposes the drawable produced and the
 * request it came from, and Metadata records the cache key, sampling and data source behind it.
 */
package app.core

import android.graphics.drawable.Drawable
import coil.decode.DataSource
import coil.memory.MemoryCache
import coil.request.aux

sealed class ImageResult2 {
    abstract val drawable: Drawable

    abstract val request: aux

    /** Describes how the result image was produced. */
    data class Metadata(
        val memoryCacheKey: MemoryCache.Key?,
        val isSampled: Boolean,
        val dataSource: DataSource,
        val isPlaceholderMemoryCacheKeyPresent: Boolean
    )
}
