/*
 * Requests focus on the wrapped EditText when run, such as from a delayed post.
 */
package com.belmerix.news.lib.forums.ui

import android.widget.EditText

class FocusRunnable(val v:EditText) : Runnable {
    override fun run() {
        v.requestFocus()
    }
}
