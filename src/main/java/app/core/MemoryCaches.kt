/*
 * Bundles the strong and weak bitmap caches, reference counter and bitmap pool so they can be
 * passed as one unit.
 */
package app.core

import android.graphics.Bitmap
import coil.bitmap.BitmapPool

class MemoryCaches(
    val strongMemoryCache: BitmapMemoryCache,
    val weakMemoryCache: WeakMemoryCache,
    val referenceCounter: ReferenceCounter,
    val bitmapPool: BitmapPool,
) {

    interface BitmapSource {

        val isReusable: Boolean

        val bitmap: Bitmap

    }

}
