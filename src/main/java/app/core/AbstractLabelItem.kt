/*
 * Supplies a swipe action whose icon and label text share one colour: the companion builds a
 * tinted drawable and a bold, filled, anti-aliased paint, and the constructor passes both, with
 * the d1 string, to SwipeActionCallback.
 */
package app.core

import android.content.Context
import android.graphics.Paint
import android.graphics.Typeface
import android.text.TextPaint

import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat

import com.belmerix.news.lib.R

abstract class AbstractLabelItem(context : Context) : SwipeActionCallback(
    context, createIcon(context),
    context.getString(R.string.d1),
    createTextPaint(context)
){
    companion object{

        /**
         * Yields null when the drawable can't be resolved; the tint step runs only on a non-null
         * result.
         */
        private fun createIcon(context: Context) = ContextCompat.getDrawable(
            context,
            R.drawable.l
        )?.apply {
            DrawableCompat.setTint(
                this,
                ContextCompat.getColor(context, R.color.l)
            )
        }
        private fun createTextPaint(context: Context) = TextPaint(TextPaint.ANTI_ALIAS_FLAG).apply {
            typeface = Typeface.DEFAULT_BOLD
            textSize = DimensionUtils.dpToPx(18).toFloat()
            style = Paint.Style.FILL
            color = ContextCompat.getColor(context, R.color.l)
        }

    }
}
