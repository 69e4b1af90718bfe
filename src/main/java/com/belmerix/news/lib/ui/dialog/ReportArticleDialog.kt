/*
 * Lets the user report an article by picking a reason from a string array in a single-choice list.
 * Picking the last reason shows an extra text field for a custom reason. The positive button's
 * handler is replaced once the dialog shows, so that empty input keeps it open with an error.
 * `show` stores the article and the callback on a new instance, and the callback receives the
 * chosen text.
 */
package com.belmerix.news.lib.ui.dialog

import android.app.Dialog
import android.os.Bundle
import android.text.InputType
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.belmerix.news.lib.R
import com.belmerix.news.lib.data.news.model.NewsArticle
import app.core.DimensionUtils
import app.core.KeyboardUtils

class ReportArticleDialog : DialogFragment() {


    companion object {
        fun show(
            fragmentManager: FragmentManager,
            newsArticle: NewsArticle,
            function: ((CharSequence) -> Unit)?
        ) {
            ReportArticleDialog().apply {
                this.setArticle(newsArticle)
                this.setCallback(function)
            }.show(fragmentManager, ReportArticleDialog::class.java.simpleName)
        }
    }

    private var callback: ((CharSequence) -> Unit)? = null
    private var selectedReason: String? = null
    /**
     * The default of 0 preselects the first reason. Submitting without tapping any reason sends
     * reasons[0].
     */
    private var selectedIndex: Int = 0
    private var article: NewsArticle? = null
    private var customReasonInput: EditText? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The same array drives both the list and the submitted text, so its last entry must be
        // the custom-reason option.
        val reasons = resources.getStringArray(R.array.report_reasons)
        return AlertDialog.Builder(requireActivity())
            .setTitle(R.string.report_article_title)
            .setSingleChoiceItems(reasons, selectedIndex) { dialog, which ->
                selectedIndex = which
                selectedReason = reasons[which]
                // Only the last reason lets the user type a custom one
                customReasonInput?.isEnabled = which == reasons.size - 1
                // The enabled state also tells the submit handler whether to read the typed text.
                if (customReasonInput?.isEnabled == true) {
                    customReasonInput?.visibility = View.VISIBLE
                    customReasonInput?.showSoftInputOnFocus
                    customReasonInput?.requestFocus()
                    customReasonInput?.let { KeyboardUtils.showKeyboard(it) }
                } else {
                    // GONE removes the field's space, so the dialog shrinks back for fixed
                    // reasons.
                    customReasonInput?.visibility = View.GONE
                }
            }
            .setView(FrameLayout(requireActivity()).apply {
                // The field is created while the builder chain runs, before the dialog exists. The
                // choice listener and submit handler only run later, so the field is set by then.
                customReasonInput = EditText(requireActivity())
                customReasonInput?.apply {
                    val params = FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT
                    )
                    // The 32 dp side margins and 16 dp vertical margins inset the field inside the
                    // dialog frame.
                    params.setMargins(
                        DimensionUtils.dpToPx(32),
                        DimensionUtils.dpToPx(16),
                        DimensionUtils.dpToPx(32),
                        DimensionUtils.dpToPx(16)
                    )
                    layoutParams = params
                    hint = getString(R.string.report_reason_hint)
                    visibility = View.GONE
                    inputType =
                        InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES or InputType.TYPE_TEXT_FLAG_AUTO_CORRECT or InputType.TYPE_TEXT_FLAG_AUTO_COMPLETE
                    isSingleLine = true
                    // It starts disabled and hidden until the last reason is chosen.
                    isEnabled = false
                }
                customReasonInput?.let { addView(it) }
            })
            .setNegativeButton(android.R.string.cancel) { dialog, _ -> dialog.dismiss() }
            .setPositiveButton(R.string.report_submit) { _, _ -> } // Submit button; listener set below.
            .create()
            .apply {
                setOnShowListener {
                    getButton(AlertDialog.BUTTON_POSITIVE)?.setOnClickListener {
                        // With four reasons, for example, picking index 3 submits the typed text,
                        // while picking index 1 submits reasons[1].
                        val input: CharSequence = if (customReasonInput?.isEnabled == true) {
                            customReasonInput!!.text.toString()
                        } else {
                            reasons[selectedIndex]
                        }
                        // Only typed text can be empty, so the error is shown on the custom field.
                        // The dialog closes only after the callback has run.
                        if (input.isNotEmpty()) {
                            callback?.invoke(input)
                            dismiss()
                        } else
                            customReasonInput?.error = getString(R.string.report_reason_empty_error)
                    }
                }
            }

    }

    private fun setArticle(newsArticle: NewsArticle) {
        article =
        newsArticle
    }

    private fun setCallback(function: ((CharSequence) -> Unit)?) {
        callback = function
    }


}
