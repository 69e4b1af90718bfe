package app.core

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * A widget of the launcher's own on the home screen: the frame that holds the widget's fragment,
 * with the label, icon, preview, spans and layout that describe the widget.
 */
abstract class WidgetContainerView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    abstract fun getIcon(): Int
    abstract fun getLabel(): String
    abstract fun getMinSpanX(): Int
    abstract fun getMinSpanY(): Int
    abstract fun getPreviewImage(): Int
    abstract fun getResizeMode(): Int
    abstract fun getSpanX(): Int
    abstract fun getSpanY(): Int
    abstract fun getWidgetLayout(): Int
}
