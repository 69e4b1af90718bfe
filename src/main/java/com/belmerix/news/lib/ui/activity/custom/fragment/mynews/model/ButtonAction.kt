package com.belmerix.news.lib.ui.activity.custom.fragment.mynews.model

import android.view.View
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/** A button of the my-news screen: its label, the icon above the label, and what a click does. */
class ButtonAction(
    @StringRes val text: Int,
    @DrawableRes val icon: Int,
    private val action: (View) -> Unit
) {
    fun onClick(view: View) {
        action(view)
    }
}
