package com.belmerix.news.lib.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar

/**
 * The indeterminate loading spinner that list and article screens show while their content loads.
 */
class LogoProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.progressBarStyle
) : ProgressBar(context, attrs, defStyleAttr) {

    init {
        isIndeterminate = true
    }
}
