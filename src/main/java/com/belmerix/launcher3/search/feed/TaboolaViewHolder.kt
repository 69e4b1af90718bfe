/*
 * Attaches a Taboola classic unit to a recycled feed row and starts loading its content, logging
 * any failure instead of throwing.
 */
package com.belmerix.launcher3.search.feed

import android.view.View
import android.widget.FrameLayout
import com.android.launcher3.R
import com.taboola.android.TBLClassicUnit
import app.core.prepareView
import timber.log.Timber

class TaboolaViewHolder(view: View) : SearchFeed.ViewState(view) {

    private val contentLayout: FrameLayout? = view.findViewById(R.id.content_layout)

    fun bind(unit: TBLClassicUnit?) {
        try {
            unit?.apply {
                unit.prepareView()
                contentLayout?.apply {
                    // Clears a unit left from an earlier bind so the row holds only this one.
                    // Content is fetched after the unit is attached.
                    removeAllViews()
                    addView(unit)
                    unit.fetchContent()
                }
            }
        } catch (e: Exception) {
            Timber.e(e, "Failed to bind Taboola unit")
        }
    }

}
