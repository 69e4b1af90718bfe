package com.belmerix.launcher3.util

import android.content.Context

/** The status bar's height in px, as the system gives it; 0 without one. */
val Context.statusBarHeight: Int
    get() = systemDimension("status_bar_height")

/** The navigation bar's height in px, as the system gives it; 0 without one. */
val Context.navBarHeight: Int
    get() = systemDimension("navigation_bar_height")

private fun Context.systemDimension(name: String): Int {
    val id = resources.getIdentifier(name, "dimen", "android")
    return if (id > 0) resources.getDimensionPixelSize(id) else 0
}
