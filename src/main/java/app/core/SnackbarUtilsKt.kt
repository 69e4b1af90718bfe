/*
 * Shows a short snackbar on this view group and, only when an action is given, adds a button
 * labelled by a string resource that runs that action when clicked.
 */
package app.core

import android.view.ViewGroup
import com.google.android.material.snackbar.Snackbar
import com.belmerix.news.lib.R

fun ViewGroup.showSnackbar(messageResId: Int, action: (() -> Unit)? = null) {
    val snackbar = Snackbar.make(this, messageResId, Snackbar.LENGTH_SHORT)

    if (action != null) {
        snackbar.setAction(R.string.K1) { action() }
    }

    snackbar.show()
}
