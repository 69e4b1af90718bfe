package app.core

import android.appwidget.AppWidgetHost
import android.content.Context

/**
 * The launcher's own widget host, with the host id that its subclass gives: it allocates the ids
 * of the widgets that the launcher's fragments show and creates their views.
 */
open class WidgetHost(context: Context, hostId: Int) : AppWidgetHost(context, hostId)

/** The host under the name that the news widget's host extends. */
typealias WidgetHostView = WidgetHost
