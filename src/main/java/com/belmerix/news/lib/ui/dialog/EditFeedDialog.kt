/*
 * Asks for a feed URL in a text field prefilled from the listener's `text`, and passes the trimmed
 * entry to `submit` on OK. The listener is set only through `show` and kept in a plain field. An
 * instance recreated by the FragmentManager therefore has a null listener: it starts empty and
 * skips submit.
 */
package com.belmerix.news.lib.ui.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.belmerix.news.lib.R

class EditFeedDialog : DialogFragment() {

    private var listener: FeedListener? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val feedUrlEntryView = View.inflate(requireActivity(), R.layout.dialog_edit_feed, null)
        val urlEntry = feedUrlEntryView.findViewById<EditText>(R.id.feed_input)
        // A null `text` leaves the field empty.
        urlEntry.setText(listener?.text)
        urlEntry.hint = requireActivity().getString(R.string.edit_feed_hint)
        urlEntry.requestFocus()

        return AlertDialog.Builder(requireActivity())
            .setTitle(R.string.edit_feed_title)
            .setView(feedUrlEntryView)
            .setNegativeButton(android.R.string.cancel) { dialog, _ ->
                dialog.dismiss()
            }
            .setPositiveButton(android.R.string.ok) { dialog: DialogInterface, _ ->
                listener?.submit(urlEntry.text.toString().trim())
                dialog.dismiss()
            }
            .create();
    }

    interface FeedListener {
        val text: String?
        fun submit(text: String)
    }

    companion object {
        fun show(fm: FragmentManager, listener: FeedListener) {
            // The class name serves as the fragment tag.
            EditFeedDialog().apply { setListener(listener) }.show(fm, EditFeedDialog::class.java.name)
        }
    }

    private fun setListener(listener: FeedListener) {
        this.listener = listener
    }
}
