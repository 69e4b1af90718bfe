package app.core

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.PorterDuff

/**
 * A copy of this bitmap with [color] laid over its drawn pixels only (transparent ones stay
 * transparent), e.g. a translucent grey that tones down a white icon.
 */
fun Bitmap.applyColorEffect(color: Int): Bitmap {
    val result = copy(Bitmap.Config.ARGB_8888, true)
    Canvas(result).drawColor(color, PorterDuff.Mode.SRC_ATOP)
    return result
}
