package com.belmerix.launcher3.custom

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import dagger.hilt.android.AndroidEntryPoint

/**
 * The view of the launcher's custom-content page. Hilt's view component has an injection entry for
 * it, which sets nothing.
 */
@AndroidEntryPoint
class CustomContentView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr)
