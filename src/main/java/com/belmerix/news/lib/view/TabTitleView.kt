/*
 * Builds a centered, single-line text view showing one tab title, for use as a tab's custom view;
 * create sets the text, and a null title leaves it empty.
 */
package com.belmerix.news.lib.view

import android.content.Context
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView

/**
 * A tab's title, used as the tab's custom view.
 */
class TabTitleView(context: Context) : AppCompatTextView(context) {

    companion object {
        fun create(context: Context, title: String?): TabTitleView =
            TabTitleView(context).apply {
                text = title
                gravity = Gravity.CENTER
                isSingleLine = true
            }
    }
}
