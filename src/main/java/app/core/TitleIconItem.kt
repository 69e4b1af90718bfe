/*
 * Abstract swipe callback that gives SwipeActionCallback a tinted drawable, a label string and a
 * bold text paint, all built from the given context.
 */
package app.core

import android.content.Context
import android.graphics.Paint
import android.graphics.Typeface
import android.text.TextPaint
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import com.belmerix.news.lib.R

abstract class TitleIconItem(context: Context) : SwipeActionCallback(
    context,
    ContextCompat.getDrawable(
        context, R.drawable.z
    )?.apply {
        /**
         * Icon tint and label paint share R.color.e so they match; a missing drawable passes null
         * and skips tinting.
         */
        DrawableCompat.setTint(this, ContextCompat.getColor(context, R.color.e))
    },
    context.getString(R.string.s0),
    TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
        typeface = Typeface.DEFAULT_BOLD
        // DimensionUtils.toPx turns 18 into pixels, and the Int result is widened to the Float
        // textSize.
        textSize = DimensionUtils.toPx(18).toFloat()
        style = Paint.Style.FILL
        color = ContextCompat.getColor(context, R.color.e)
    }
) {
}
