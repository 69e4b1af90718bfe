/*
 * A zero-argument callback that moves input focus to the wrapped EditText.
 */
package com.belmerix.news.lib.activity

import android.widget.EditText

internal class FocusEditTextAction constructor(private val text: EditText) : () -> Unit {
    override fun invoke() {
        text.requestFocus()
    }
}
