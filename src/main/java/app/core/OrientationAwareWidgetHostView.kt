/*
 * A widget host view that records the screen orientation each time views are applied, so callers
 * can ask whether it has changed since then. It recovers by posting a fresh update when laying out
 * throws.
 */
package app.core

import android.appwidget.AppWidgetHostView
import android.content.Context
import android.widget.RemoteViews

abstract class OrientationAwareWidgetHostView(context: Context) : AppWidgetHostView(context) {
    /**
     * Stays 0 until the first updateAppWidget call.
     */
    private var orientation: Int = 0

    fun isOrientationChanged(orientation: Int): Boolean =
        this.orientation != orientation

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        runCatching {
            super.onLayout(changed, left, top, right, bottom)
        }.getOrElse {
            // Replace the views that failed to lay out with an empty layout of the provider.
            post { updateAppWidget(RemoteViews(appWidgetInfo.provider.packageName,0)) }
        }
    }

    override fun updateAppWidget(views: RemoteViews?) {
        orientation = resources.configuration.orientation
        super.updateAppWidget(views)
    }
}
