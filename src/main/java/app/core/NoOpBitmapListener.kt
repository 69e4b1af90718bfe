/*
 * Ignores bitmap update and recycle events, and answers false to every acceptance check.
 */
package app.core

import android.graphics.Bitmap

/**
 * NoOp [ReferenceCounter] which does nothing.
 */
object NoOpBitmapListener : ReferenceCounter {

    override fun onBitmapUpdate(bitmap: Bitmap, isValid: Boolean) {}

    override fun onBitmapRecycled(bitmap: Bitmap) {}

    override fun isBitmapAccepted(bitmap: Bitmap): Boolean = false
}
