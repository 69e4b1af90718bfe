/*
 * Wraps the soft keyboard: showing and hiding it through the input method service, turning editor
 * action keys into a callback, and reading visibility from the root window's IME insets. Both
 * visibility watchers call isKeyboardVisible on global layout passes. The change listener keeps
 * its last reading in a captured variable and follows the view's attach state. doOnKeyboardHidden
 * removes its own listener the first time it sees the keyboard hidden.
 */
package app.core

import android.content.Context
import android.view.KeyEvent
import android.view.View
import android.view.ViewTreeObserver
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

object KeyboardUtils {

    @JvmStatic
    fun showKeyboard(view: View) {
        // Focus comes first so that the view the IME is asked to serve is the focused one.
        view.requestFocus()
        (view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    @JvmStatic
    fun hideKeyboard(view: View) {
        (view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * Drops the focus from the view and hides the keyboard.
     */
    @JvmStatic
    fun clearKeyboardFocus(view: View) {
        view.clearFocus()
        hideKeyboard(view)
    }

    /**
     * Runs the action when the keyboard's action key (or Enter) is pressed in the text view.
     */
    @JvmStatic
    fun setOnImeActionListener(textView: TextView, action: () -> Unit) {
        // Returning true consumes the event. An IME action key such as Done gives a non-IME_NULL
        // id and a null event, so the action runs once. A hardware Enter comes as IME_NULL with a
        // key event; the action runs only on ACTION_DOWN, so the matching UP is consumed without
        // running it again.
        textView.setOnEditorActionListener { _, actionId, event ->
            if (actionId != EditorInfo.IME_NULL || event?.keyCode == KeyEvent.KEYCODE_ENTER) {
                if (event == null || event.action == KeyEvent.ACTION_DOWN) action()
                true
            } else {
                false
            }
        }
    }

    /**
     * Insets are null while the view is not attached, which reads as not visible.
     */
    @JvmStatic
    fun isKeyboardVisible(view: View): Boolean =
        ViewCompat.getRootWindowInsets(view)?.isVisible(WindowInsetsCompat.Type.ime()) == true

    /**
     * Reports each change of the keyboard's visibility while the view is laid out.
     */
    @JvmStatic
    fun setOnVisibilityChangedListener(view: View, listener: (Boolean) -> Unit) {
        // Reading the state now means the first layout pass reports nothing unless visibility
        // really changed.
        var visible = isKeyboardVisible(view)
        val layoutListener = ViewTreeObserver.OnGlobalLayoutListener {
            val nowVisible = isKeyboardVisible(view)
            if (nowVisible != visible) {
                visible = nowVisible
                listener(nowVisible)
            }
        }
        // The attach callback does not fire for an attachment that has already happened, so an
        // attached view is registered here.
        if (view.isAttachedToWindow) view.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
        view.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                v.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
            }

            override fun onViewDetachedFromWindow(v: View) {
                // Removed on detach so the observer does not hold the listener; the next attach
                // adds it again.
                v.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
            }
        })
    }

    /**
     * Runs the action once: now if the keyboard is hidden, else when it is next hidden.
     */
    @JvmStatic
    fun doOnKeyboardHidden(view: View, action: () -> Unit) {
        if (!isKeyboardVisible(view)) {
            action()
            return
        }
        // The listener stays registered until a layout pass sees the keyboard hidden; if that
        // never happens, the action never runs.
        view.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                if (!isKeyboardVisible(view)) {
                    view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    action()
                }
            }
        })
    }
}
