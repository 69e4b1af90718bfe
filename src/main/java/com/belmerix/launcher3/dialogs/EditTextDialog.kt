package com.belmerix.launcher3.dialogs

import android.app.Dialog
import android.os.Bundle
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

/**
 * Asks for one line of text under a title; OK hands the text to the callback.
 */
class EditTextDialog : DialogFragment() {

    /** Set again by the host when the dialog is restored after the host was recreated. */
    var onSubmit: ((String) -> Unit)? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val input = EditText(requireContext()).apply {
            id = android.R.id.edit
            isSingleLine = true
            hint = requireArguments().getString("hint")
        }
        return AlertDialog.Builder(requireContext())
            .setTitle(requireArguments().getString("title"))
            .setView(input)
            .setPositiveButton(android.R.string.ok) { _, _ -> onSubmit?.invoke(input.text.toString().trim()) }
            .setNegativeButton(android.R.string.cancel, null)
            .create()
    }

    companion object {
        const val TAG = "EditTextDialog"

        fun newInstance(title: String, hint: String, onSubmit: (String) -> Unit) = EditTextDialog().apply {
            arguments = Bundle().apply {
                putString("title", title)
                putString("hint", hint)
            }
            this.onSubmit = onSubmit
        }
    }
}
