package com.belmerix.news.lib.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/** The local feed's request for the location: its message and a button; a tap asks for the permission. */
class LocationPermissionRequestLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs)
