/*
 * Relays each edit of the filter field to the picker's adapter and shows the clear button only
 * while the field has text.
 */
package com.belmerix.launcher3.dialogs

import android.text.Editable
import android.text.TextWatcher
import android.view.View

class FilterTextWatcher(private val filterClearView: View, private val activity: ActivityPickerActivity) : TextWatcher {

    override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {

    }

    /**
     * Runs on every change, so each keystroke refilters the whole list.
     */
    override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
        filterClearView.visibility = if (charSequence.isNotEmpty()) View.VISIBLE else View.GONE
        activity.adapter?.filter(charSequence.toString())
    }

    override fun afterTextChanged(editable: Editable) {

    }
}
