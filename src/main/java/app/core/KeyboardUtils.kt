package app.core

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView

/**
 * Soft keyboard helpers for text inputs.
 */
object KeyboardUtils {

    @JvmStatic
    fun hideKeyboard(view: View) {
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * Hides the keyboard and takes the focus off the view.
     */
    @JvmStatic
    fun clearKeyboardFocus(view: View) {
        hideKeyboard(view)
        view.clearFocus()
    }

    /**
     * Runs the action when the keyboard's action key (done, search, go…) or enter is pressed.
     */
    @JvmStatic
    fun setOnImeActionListener(view: TextView, action: () -> Unit) {
        view.setOnEditorActionListener { _, _, _ ->
            action()
            true
        }
    }
}
