package app.core

import android.graphics.Bitmap
import coil.memory.MemoryCache

/** This cache does not actually cache images. */
internal object EmptyMemoryCache : BitmapMemoryCache {
    /**
     * Every lookup misses, and set and trimMemory do nothing.
     */
    override fun get(key: MemoryCache.Key) = null
    override fun trimMemory(level: Int) {}
    override fun set(key: MemoryCache.Key, bitmap: Bitmap, isSampled: Boolean) {}
}
