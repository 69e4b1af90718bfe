package app.core

import android.content.ComponentCallbacks2.TRIM_MEMORY_BACKGROUND
import android.content.ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW
import android.content.ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN
import android.graphics.Bitmap
import androidx.collection.LruCache
import coil.memory.MemoryCache

/**
 * A [BitmapMemoryCache] implementation using a LRU policy.
 */
private class LruMemoryCache(
    private val weakMemoryCache: WeakMemoryCache,
    private val referenceCounter: ReferenceCounter,
    maxSize: Int,
    logger: DebugLogger?
) : BitmapMemoryCache {

    /**
     * Capacity is measured in bytes, because sizeOf reports each entry's byte size.
     */
    private val cache = object : LruCache<MemoryCache.Key, CacheValue>(maxSize) {

        override fun sizeOf(key: MemoryCache.Key, value: CacheValue) = value.byteSize

        // Runs for eviction, removal and replacement alike, so every count taken in set is
        // released here.
        override fun entryRemoved(
            evicted: Boolean,
            key: MemoryCache.Key,
            oldValue: CacheValue,
            newValue: CacheValue?
        ) {
            // Add the bitmap to the weak reference cache if it can still be used.
            if (!referenceCounter.decrement(oldValue.bitmap)) {
                weakMemoryCache.set(
                    key = key,
                    bitmap = oldValue.bitmap,
                    isSampled = oldValue.isReusable(),
                    byteCount = oldValue.byteSize
                )
            }
        }
    }

    val size: Int
        get() = cache.size()

    val maxSize: Int
        get() = cache.maxSize()

    @Synchronized
    override fun trimMemory(level: Int) {
        // BACKGROUND and above empty the cache. RUNNING_LOW up to UI_HIDDEN halves the bytes held,
        // so 40 MB becomes 20 MB. Other levels change nothing.
        if (level >= TRIM_MEMORY_BACKGROUND) {
            clear()
        } else if (level in TRIM_MEMORY_RUNNING_LOW until TRIM_MEMORY_UI_HIDDEN) {
            cache.trimToSize(size / 2)
        }
    }

    @Synchronized
    override fun get(key: MemoryCache.Key) = cache[key]

    @Synchronized
    override fun set(key: MemoryCache.Key, bitmap: Bitmap, isSampled: Boolean) {
        val byteCount = bitmap.allocationByteCountCompat
        if (byteCount > maxSize) {
            // If the bitmap is too big for the cache, don't put it in the cache.
            cache.remove(key) ?: weakMemoryCache.set(key, bitmap, isSampled, byteCount)
            return
        }

        // Increment the reference count of the bitmap.
        referenceCounter.increment(bitmap)

        // Replace the bitmap; a replaced value is released through [entryRemoved].
        cache.put(key, CacheValue(bitmap, isSampled, byteCount))
    }

    @Synchronized
    fun clear() = cache.trimToSize(-1)

    private class CacheValue(
        override val bitmap: Bitmap,
        private val isSampled: Boolean,
        val byteSize: Int
    ) : ImageMemoryCache.Value {
        override fun isReusable() = isSampled
    }
}
