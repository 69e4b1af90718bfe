/*
 * Adapts Ck0 to BitmapMemoryCache: writes are forwarded to its d method together with a
 * reusability flag from BitmapConfigUtils, reads always return null, and trimming does nothing.
 */
package app.core

import android.graphics.Bitmap

import coil.memory.MemoryCache

import app.core.Ck0

internal class MemoryCacheAdapter(private val weakMemoryCache: Ck0) : BitmapMemoryCache {

    override fun trimMemory(level: Int) {
    }

    override fun get(key: MemoryCache.Key): BitmapSource? {
        return null
    }

    override fun set(key: MemoryCache.Key, bitmap: Bitmap, isSampled: Boolean) {
        weakMemoryCache.d(key, bitmap, isSampled, BitmapConfigUtils.isReusable(bitmap))
    }
}
