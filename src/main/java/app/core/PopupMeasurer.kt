package app.core

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.ListAdapter

/**
 * The width that a popup list needs to show its widest row whole.
 */
object PopupMeasurer {

    fun measureWidth(context: Context, adapter: ListAdapter): Int {
        val parent = FrameLayout(context)
        val unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        var width = 0
        for (position in 0 until adapter.count) {
            val row = adapter.getView(position, null, parent)
            row.measure(unspecified, unspecified)
            width = maxOf(width, row.measuredWidth)
        }
        return width
    }
}
