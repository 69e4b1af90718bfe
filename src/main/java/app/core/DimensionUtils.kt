package app.core

import android.content.res.Resources
import android.util.TypedValue

/**
 * Conversions with the system display metrics, for callers that hold no context. Results are
 * truncated toward zero, as in dpToPx(dp, context).
 */
object DimensionUtils {

    fun dpToPx(dp: Number): Int {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dp.toFloat(),
            Resources.getSystem().displayMetrics
        ).toInt()
    }

    fun spToPx(sp: Number): Int {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_SP,
            sp.toFloat(),
            Resources.getSystem().displayMetrics
        ).toInt()
    }

    fun dp(dp: Number): Int = dpToPx(dp)

    fun toPx(dp: Number): Int = dpToPx(dp)

    fun toPixels(dp: Number): Int = dpToPx(dp)

    fun dpToPxInt(dp: Number): Int = dpToPx(dp)

    fun dpToPxFromNumber(dp: Number): Int = dpToPx(dp)

    fun sp(sp: Number): Int = spToPx(sp)
}
