/*
 * Wraps a focus request on the given EditText as a no-argument function.
 */
package com.belmerix.news.lib.ui.activity.forum

import android.widget.EditText

internal class FocusCommentInputAction(private val editText: EditText) : () -> Unit {
    override fun invoke() {
        editText.requestFocus()
    }
}
