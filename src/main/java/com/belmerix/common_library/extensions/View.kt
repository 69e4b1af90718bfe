/*
 * Visibility helpers: isAnyViewVisible checks only its arguments, not the receiver, and toggling
 * INVISIBLE gives VISIBLE.
 */
package com.belmerix.common_library.extensions

import android.view.View

fun View.isAnyViewVisible(vararg views: View) : Boolean =
    View.VISIBLE.equalsAny(*views.map { it.visibility }.toTypedArray())

fun View.toggleVisibleAndGone() {
    visibility = if(visibility == View.VISIBLE) View.GONE else View.VISIBLE
}
