/*
 * Shows a rating dialog whose OK button stays open until the user picks a rating above zero.
 * createRatingView inflates the layout and wires the rating bar, which records the rating and
 * toggles the content text. onShow then replaces the OK click handler, so the dialog's default
 * close on OK no longer applies. The neutral and negative buttons just dismiss.
 */
package com.belmerix.news.lib.ui.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.HapticFeedbackConstants
import android.view.View
import android.widget.RatingBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.belmerix.news.lib.R

class AppReviewDialog : DialogFragment(), DialogInterface.OnShowListener {

    private var commentView: TextView? = null

    private var rating = 0.0f

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return AlertDialog.Builder(requireActivity())
            .setView(createRatingView())
            .setNeutralButton(getString(R.string.app_review_neutral)) { dialog, _ -> dialog.dismiss() }
            .setNegativeButton(getString(R.string.app_review_negative)) { dialog, _ -> dialog.dismiss() }
            .setPositiveButton(android.R.string.ok) { dialog, _ -> }
            .create()
            .apply {
                // Buttons can only be fetched once the dialog is shown, so the OK handler is
                // swapped in from onShow.
                setOnShowListener(this@AppReviewDialog)
            }
    }

    private fun createRatingView(): View? {
        val view = View.inflate(requireActivity(), R.layout.dialog_app_review, null)
        view?.apply {
            findViewById<RatingBar>(R.id.rating_bar)?.setOnRatingBarChangeListener { ratingBar, rating, fromUser ->
                ratingBar.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
                // A zero rating brings the prompt back. Any positive rating hides it with
                // INVISIBLE, which keeps its space so the layout does not shift.
                commentView?.visibility = if (rating > 0f) View.INVISIBLE else View.VISIBLE
                // The lambda parameter `rating` shadows the field, so the qualified name is needed
                // to store it.
                this@AppReviewDialog.rating = rating
            }
            // The listener reads this field only on later rating changes, so it is fine to assign
            // it after the listener is registered.
            commentView = findViewById(R.id.content)
        }
        return view
    }

    override fun onShow(dialog: DialogInterface?) {
        (dialog as? AlertDialog)?.apply {
            // The positive button only closes the dialog once a rating has been given
            getButton(AlertDialog.BUTTON_POSITIVE)?.setOnClickListener {
                // For example, a rating of 0.0 reveals the prompt and keeps the dialog open, while
                // 3.5 closes it.
                if (rating <= 0.0f) {
                    commentView?.visibility = View.VISIBLE
                } else {
                    dismiss()
                }
            }
        }
    }

    companion object
}
