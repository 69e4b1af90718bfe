/*
 * Shows a dialog that collects free-text feedback and hands the text to a callback supplied at
 * construction. onCreateDialog inflates the binding, adds a watcher that enables the OK button
 * only while the field has text, and focuses the field with the keyboard once it is laid out. The
 * dialog's buttons exist only after it is shown, so onShowDialog disables OK and routes its clicks
 * to onSubmit, which either delivers the text and dismisses or flags the field with an error.
 */
package com.garvolor.casts.lib.ui.settings

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.garvolor.casts.lib.R
import app.core.FeedbackInputBinding
import androidx.core.view.doOnLayout
import app.core.KeyboardUtils.showKeyboard

internal class FeedbackInputDialogFragment : DialogFragment() {
    /**
     * Stays null until the dialog is shown, so text changes before that point do not touch the
     * button.
     */
    private var positiveButton: Button? = null
    private var callback: ((body: String) -> Unit)? = null
    private var binding: FeedbackInputBinding? = null

    companion object {
        fun newInstance(callback: ((body: String) -> Unit)): FeedbackInputDialogFragment {
            return FeedbackInputDialogFragment().apply {
                this.callback = callback
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(requireActivity())

        val binding = FeedbackInputBinding.inflate(layoutInflater)

        binding.run {
            inputBody.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}

                override fun afterTextChanged(text: Editable?) {
                    // Enabled only for non-empty text, so deleting the last character disables OK
                    // again.
                    positiveButton?.isEnabled = text != null && text.isNotEmpty()
                }
            })
            // Waits for layout so the field is attached before it takes focus and the keyboard
            // opens.
            inputBody.doOnLayout {
                inputBody.requestFocus()
                showKeyboard(inputBody)
            }
        }

        this.binding = binding

        return builder
            .setView(binding.root)
            .setNegativeButton(android.R.string.cancel, ::onNegativeClick)
            .setPositiveButton(android.R.string.ok, ::onPositiveClick)
            .create().apply {
                // getButton has no buttons to return before the dialog is shown, hence the wiring
                // happens in the show listener.
                setOnShowListener { onShowDialog(this) }
            }
    }

    private fun onNegativeClick(dialog: DialogInterface, which: Int) {
        dismissAllowingStateLoss()
    }

    private fun onPositiveClick(dialog: DialogInterface, which: Int) {
    }


    private fun onShowDialog(dialog: AlertDialog) {
        val positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE).also {
            it.isEnabled = false
            // Replacing the click listener bypasses AlertDialog's built-in dismiss on click, so
            // the dialog closes only through onSubmit.
            it.setOnClickListener(::onSubmit)
        }

        this.positiveButton = positiveButton

    }

    private fun onSubmit(v: View) {
        val text = binding?.inputBody?.text
        val strText = text.toString()

        if (strText.isNotEmpty()) {
            callback?.invoke(strText)
            dismissAllowingStateLoss()
        } else {
            // Keeps the dialog open and shows the error on the input field instead of invoking the
            // callback.
            binding?.inputBody?.error = getString(R.string.feedback_empty_error)
        }
    }
}
