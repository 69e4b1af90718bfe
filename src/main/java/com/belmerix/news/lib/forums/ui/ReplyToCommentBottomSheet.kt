/*
 * Shows a bottom sheet with a reply input and a submit button, and hands the entered text to a
 * Listener found on attach, first on the parent fragment and then on the host context. The input
 * gets focus 100 ms after the view is created. Both the submit button and the keyboard's send
 * action run submitReply. Submitting logs a Crashlytics breadcrumb, locks the input and button,
 * and passes the raw text to the listener; nothing in this class unlocks them, so what follows is
 * up to the listener.
 */
package com.belmerix.news.lib.forums.ui

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.belmerix.news.lib.R.layout as LayoutIds
import com.belmerix.news.lib.R.style as Styles
import com.belmerix.news.lib.R.id as ViewIds

class ReplyToCommentBottomSheet : BottomSheetDialogFragment(), LifecycleObserver {

    private var listener:Listener? = null
    private var commentInput:EditText? = null
    private var submitButton:Button? = null
    private var progressBar:ProgressBar? = null

    override fun getTheme() = Styles.News_BottomSheet_Dialog

    /**
     * Runs only if the sheet is registered on a lifecycle; a dismissal that throws is ignored.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onActivityStop() {
        try {
            dismissAllowingStateLoss()
        } catch (e:Exception) {}
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // If neither the parent fragment nor the context implements Listener, this stays null and
        // submitting only locks the form.
        listener = parentFragment as? Listener ?: context as? Listener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BottomSheetDialog(requireActivity(), theme).apply {
            setCancelable(false)
            setCanceledOnTouchOutside(false)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        return inflater.inflate(LayoutIds.bottom_sheet_reply_to_comment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<EditText>(ViewIds.comment_input)?.apply {
            setOnEditorActionListener { editorView, action, event -> onEditorAction(this@ReplyToCommentBottomSheet, editorView, action, event) }
            postDelayed(FocusRunnable(this), 100)
            commentInput = this
        }

        view.findViewById<Button>(ViewIds.comment_submit)?.apply {
            setOnClickListener { onSubmitClicked(this@ReplyToCommentBottomSheet, it) }
            submitButton = this
        }
    }

    /**
     * Each Throwable's top stack frame is this method, so the breadcrumb names this class,
     * submitReply and the line where that Throwable was built.
     */
    private fun submitReply() {
        // Breadcrumb: "<Class>:<method>[<line>] - "
        FirebaseCrashlytics.getInstance().log(
            "${Throwable().stackTrace[0].className.substringAfterLast('.')}:" +
                "${Throwable().stackTrace[0].methodName}[${Throwable().stackTrace[0].lineNumber}] - "
        )
        progressBar?.visibility = View.VISIBLE
        // Clears any earlier error and disables editing so the text cannot change while the
        // listener handles it.
        commentInput?.apply {
            error = null
            isEnabled = false
        }
        submitButton?.isEnabled = false
        // The text is sent as it is, possibly empty; any validation is up to the listener.
        listener?.onReplySubmitted(this, commentInput?.text?.toString())
    }

    interface Listener {
        fun onReplySubmitted(sheet: ReplyToCommentBottomSheet, comment:String?)
    }

    companion object {
        private fun onSubmitClicked(sheet:ReplyToCommentBottomSheet, v:View) {
            sheet.submitReply()
        }

        private fun onEditorAction(sheet: ReplyToCommentBottomSheet, v:TextView, action:Int, event: KeyEvent?): Boolean {
            // Returning false leaves the event unconsumed, so the default editor action handling
            // still runs after a send.
            if (action == EditorInfo.IME_ACTION_SEND) {
                sheet.submitReply()
            }
            return false
        }
    }
}
