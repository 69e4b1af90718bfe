package app.core

import android.content.Context
import android.util.TypedValue
import android.view.ViewGroup
import android.widget.FrameLayout

/**
 * A plain cover laid over a screen while the flow waits, e.g. on a permission dialog.
 */
class OverlayView(context: Context) : FrameLayout(context) {

    init {
        // Swallows touches so the screen below cannot be used while covered.
        isClickable = true
    }

    fun show(parent: ViewGroup, color: Int) {
        setBackgroundColor(color)
        parent.addView(this, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }
}

/**
 * The theme's window background colour.
 */
fun themeColor(context: Context): Int {
    val value = TypedValue()
    context.theme.resolveAttribute(android.R.attr.colorBackground, value, true)
    return value.data
}

fun dismiss(overlay: OverlayView) {
    (overlay.parent as? ViewGroup)?.removeView(overlay)
}
