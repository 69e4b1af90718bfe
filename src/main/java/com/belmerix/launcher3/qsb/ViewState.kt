/*
 * Widget host view whose error view is the news clock layout; the fragment also uses the same
 * inflation as its fallback.
 */
package com.belmerix.launcher3.qsb

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.core.OrientationAwareWidgetHostView
import com.android.launcher3.R

class ViewState(context: Context) : OrientationAwareWidgetHostView(context) {

    override fun getErrorView(): View {
        return inflateErrorView(this)
    }

    companion object {
        /**
         * Inflates with the application context and does not attach, so the caller adds the view.
         */
        fun inflateErrorView(parent: ViewGroup): View {
            return LayoutInflater.from(
                parent.context.applicationContext
            ).inflate(
                R.layout.appwidget_news_clock,
                parent,
                false
            )
        }
    }
}
