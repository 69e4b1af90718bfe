package com.belmerix.news.lib.databinding

import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.databinding.BindingAdapter

/**
 * The news library's binding adapters.
 */
object BindingAdapters {

    /**
     * Sets the text only when the bound value changed.
     */
    @JvmStatic
    @BindingAdapter("android:text")
    fun setText(view: TextView, oldText: String?, newText: String?) {
        if (oldText != newText) {
            view.text = newText
        }
    }

    /**
     * The keyboard's search action submits the view's text to the handler.
     */
    @JvmStatic
    @BindingAdapter("onEditorSearchAction")
    fun onEditorSearchAction(view: TextView, handler: ((String) -> Boolean)?) {
        view.setOnEditorActionListener { v, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH && handler != null) {
                handler(v.text.toString())
            } else {
                false
            }
        }
    }
}
