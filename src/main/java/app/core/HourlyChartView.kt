/*
 * setItems keeps only the non-null temperatures and triggers a redraw. onDraw gives each
 * temperature an equal-width column, joins it to the previous point and labels it with the value
 * rounded to a whole degree.
 */
package app.core

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.belmerix.weather.api.model.DataPoint

/**
 * The hourly forecast as a line of the temperatures, one point per hour scaled between the
 * lowest and highest; hours without a temperature are left out.
 */
class HourlyChartView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    private var temps: List<Double> = emptyList()

    private val density = resources.displayMetrics.density

    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.rgb(0x15, 0x65, 0xC0)
        strokeWidth = 3 * density
    }

    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.DKGRAY
        textAlign = Paint.Align.CENTER
        textSize = 12 * density
    }

    init {
        // A minimum of 120 dp, converted to pixels with the screen density.
        minimumHeight = (120 * density).toInt()
    }

    fun setItems(items: List<DataPoint>) {
        temps = items.mapNotNull { it.temp }
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (temps.isEmpty()) return
        val min = temps.min()
        // A flat series gives a span of 0, which becomes 1, so all points sit on the bottom line
        // and nothing is divided by zero.
        val span = (temps.max() - min).takeIf { it > 0 } ?: 1.0
        // For example, a width of 600 with 6 temperatures gives 100 px columns with centres at 50,
        // 150 and so on.
        val column = width.toFloat() / temps.size
        // Leaves two text heights above the highest point for its label, which is drawn half a
        // text height above the point, and one below the lowest.
        val top = textPaint.textSize * 2
        val bottom = height - textPaint.textSize
        var lastX = 0f
        var lastY = 0f
        temps.forEachIndexed { i, temp ->
            val x = column * i + column / 2
            // Canvas y grows downward, so warmer values get a smaller y. For example, with min 10
            // and span 10, a value of 15 sits halfway between bottom and top.
            val y = bottom - ((temp - min) / span * (bottom - top)).toFloat()
            if (i > 0) canvas.drawLine(lastX, lastY, x, y, linePaint)
            canvas.drawText("%.0f°".format(temp), x, y - textPaint.textSize / 2, textPaint)
            lastX = x
            lastY = y
        }
    }
}
