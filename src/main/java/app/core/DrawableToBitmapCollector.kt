/*
 * On success, marks a BitmapDrawable result's bitmap invalid in the reference counter; other
 * drawables are ignored.
 */
package app.core

import android.graphics.drawable.BitmapDrawable

class DrawableToBitmapCollector (
    private val referenceCounter: ReferenceCounter
) : ImageRequestListener() {

    override suspend fun success(result: ImageResult3) {
        (result.drawable as? BitmapDrawable)?.bitmap?.let { referenceCounter.setValid(it, false) }
    }
}
