/*
 * setItems stores the days and requests a redraw. onDraw maps every low and high onto the view's
 * height, between a top and a bottom text margin.
 */
package app.core

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/**
 * The daily forecast as a bar per day, from the day's low to its high on a scale shared by all
 * days, with the day's label under it.
 */
class DailyChartView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    class DailyDataPoint(val label: String, val low: Double, val high: Double)

    private var items: List<DailyDataPoint> = emptyList()

    private val density = resources.displayMetrics.density

    private val barPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.rgb(0xFF, 0x98, 0x00)
        strokeWidth = 8 * density
        strokeCap = Paint.Cap.ROUND
    }

    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.DKGRAY
        textAlign = Paint.Align.CENTER
        textSize = 12 * density
    }

    init {
        // A 160 dp floor leaves room for the bars and both text margins.
        minimumHeight = (160 * density).toInt()
    }

    fun setItems(items: List<DailyDataPoint>) {
        this.items = items
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (items.isEmpty()) return
        val min = items.minOf { it.low }
        // The span runs from the lowest low to the highest high. When every value is equal it is
        // 1.0, which avoids division by zero.
        val span = (items.maxOf { it.high } - min).takeIf { it > 0 } ?: 1.0
        val column = width.toFloat() / items.size
        val top = textPaint.textSize * 2
        val bottom = height - textPaint.textSize * 2
        items.forEachIndexed { i, day ->
            val x = column * i + column / 2
            // Example at density 1 and height 224: top is 24 and bottom is 200. With min 10 and
            // span 20, a high of 30 maps to y 24 and a low of 10 to y 200.
            val yHigh = bottom - ((day.high - min) / span * (bottom - top)).toFloat()
            val yLow = bottom - ((day.low - min) / span * (bottom - top)).toFloat()
            canvas.drawLine(x, yHigh, x, yLow, barPaint)
            canvas.drawText("%.0f°".format(day.high), x, yHigh - textPaint.textSize / 2, textPaint)
            canvas.drawText(day.label, x, height - textPaint.textSize / 2, textPaint)
        }
    }
}
