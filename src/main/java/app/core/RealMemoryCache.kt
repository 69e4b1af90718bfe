/*
 * Looks in the strong cache first and then the weak one, and increments the reference count of any
 * bitmap it returns; a null key or a miss returns null.
 */
package app.core

import coil.memory.MemoryCache

internal class RealMemoryCache(
    private val referenceCounter: ReferenceCounter,
    private val strongMemoryCache: BitmapMemoryCache,
    private val weakMemoryCache: WeakMemoryCache
) {

    operator fun get(key: MemoryCache.Key?): MemoryCaches.BitmapSource? {
        if (key == null) return null

        val cachedValue =
            strongMemoryCache[key] ?: weakMemoryCache[key]

        cachedValue?.let { referenceCounter.increment(it.bitmap) }
        return cachedValue
    }
}
