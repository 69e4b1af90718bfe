package app.core

import android.graphics.Bitmap
import coil.memory.MemoryCache

/** An in-memory cache for [Bitmap]s. */
internal interface BitmapMemoryCache {

    /** Get the [MemoryCaches.BitmapSource] for [key]. Returns null if an existing mapping was not found. */
    operator fun get(key: MemoryCache.Key): MemoryCaches.BitmapSource?

    /**
     * Set a new [Bitmap] in the cache.
     *
     * @param key The [MemoryCache.Key] to store
     * @param bitmap The bitmap to store
     * @param isSampled Whether or not [bitmap] is sampled from the original bitmap.
     */
    fun set(key: MemoryCache.Key, bitmap: Bitmap, isSampled: Boolean)

    /** Trim this cache for the given memory [level]. */
    fun trimMemory(level: Int)

    companion object Factory {

        // Only a positive maxSize gives an LRU cache. With zero or less, the weak cache is adapted
        // only if it is a ReferenceCacheMarker, and EmptyMemoryCache is used otherwise.
        operator fun invoke(
            weakMemoryCache: WeakMemoryCache,
            referenceCounter: ReferenceCounter,
            maxSize: Int,
            logger: Logger?
        ): BitmapMemoryCache = when {
            maxSize > 0 -> LruMemoryCache(weakMemoryCache, referenceCounter, maxSize, logger)
            weakMemoryCache is ReferenceCacheMarker -> MemoryCacheAdapter(weakMemoryCache)
            else -> EmptyMemoryCache
        }
    }
}
