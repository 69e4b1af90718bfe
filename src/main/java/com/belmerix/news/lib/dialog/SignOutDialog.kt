/*
 * Shows an account dialog with cancel, sign-out and two-tap delete buttons, each wired in
 * onCreateDialog to a companion handler that receives the dialog instance. Sign-out and deletion
 * run as asynchronous Tasks. The handler shows the progress bar, and the completion callback
 * either shows a toast and dismisses or swaps the progress bar for the error text. Deletion chains
 * two tasks, first AccountRepository.deleteUserData for the current uid and then deleting the auth
 * account, and it stops at the first failure. Every completion callback checks isAdded first,
 * because the fragment may be removed before its task finishes.
 */
package com.belmerix.news.lib.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.transition.TransitionManager
import com.firebase.ui.auth.AuthUI
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.ktx.auth
import com.google.firebase.ktx.Firebase
import app.core.showToast
import com.belmerix.news.lib.util.AccountRepository
import com.belmerix.news.lib.R.layout as LayoutIds
import com.belmerix.news.lib.R.id as ViewIds

class SignOutDialog : DialogFragment() {

    /**
     * Set in onCreateDialog; the two state helpers below do nothing while it is null.
     */
    private var rootView:View? = null
    /**
     * True only during the 2500 ms window after a first tap on the delete button; a tap while it
     * is true starts the deletion.
     */
    private var deleteArmed = false
    /**
     * Held only in memory and set through show, so it is not restored if the system recreates the
     * fragment.
     */
    private var onDismissListener:((DialogInterface)->Unit)? = null

    private fun showErrorState() {
        rootView?.findViewById<View>(ViewIds.progress_bar)?.visibility = View.GONE
        rootView?.findViewById<View>(ViewIds.error_text)?.visibility = View.VISIBLE
    }

    private fun showProgress() {
        rootView?.findViewById<View>(ViewIds.error_text)?.visibility = View.GONE
        rootView?.findViewById<View>(ViewIds.progress_bar)?.visibility = View.VISIBLE
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(requireActivity())
                .setOnDismissListener { di -> onDialogDismissed(this, di) }

        val view = View.inflate(requireActivity(), LayoutIds.dialog_sign_out_user, null)
        view.findViewById<View>(ViewIds.button_cancel)?.setOnClickListener { onCancelClicked(this, it) }
        view.findViewById<View>(ViewIds.button_sign_out)?.setOnClickListener { onSignOutClicked(this, it) }
        view.findViewById<TextView>(ViewIds.button_delete_account)?.let { button ->
            button.setOnClickListener { onDeleteButtonClicked(this, button, it) }
        }

        rootView = view
        return builder.setView(view).create()
    }

    companion object {
        fun show(fm: FragmentManager, onDismissListener: ((DialogInterface)->Unit)?) {
            SignOutDialog().apply {
                this.onDismissListener = onDismissListener
                show(fm, SignOutDialog::class.java.name)
            }
        }

        private fun onDeleteButtonClicked(dialog: SignOutDialog, button: TextView, v: View) {
            if (dialog.deleteArmed) {
                dialog.showProgress()

                val user = Firebase.auth.currentUser
                // Passing the activity scopes the completion listener to it, so the Tasks API
                // drops the callback once that activity stops.
                AccountRepository.deleteUserData(user?.uid)
                    .addOnCompleteListener(dialog.requireActivity()) { task ->
                        onUserDeactivated(dialog, task)
                    }
            } else {
                // First tap arms the deletion; it disarms itself after a short delay.
                button.text = "Tap To Confirm"
                TransitionManager.beginDelayedTransition(button.parent as ViewGroup)
                dialog.deleteArmed = true
                // Runs 2500 ms later whether or not a second tap came, restoring the label and
                // disarming. For example, taps at 0 ms and 1800 ms start deletion, while taps at 0
                // ms and 3000 ms only arm it again.
                button.postDelayed({
                    button.text = "Delete Account"
                    TransitionManager.beginDelayedTransition(button.parent as ViewGroup)
                    dialog.deleteArmed = false
                }, 2500)
            }
        }

        private fun onUserDeactivated(dialog:SignOutDialog, task: Task<*>) {
            // The task can finish after the dialog is gone, and requireActivity would throw then,
            // so the callback returns early.
            if (!dialog.isAdded) return
            if (task.isSuccessful) {
                // Only reached when the repository task succeeded, so a failed first step never
                // deletes the auth account.
                AuthUI.getInstance()
                    .delete(dialog.requireActivity())
                    .addOnCompleteListener { task1:Task<Void> ->
                        onAccountDeleted(dialog, task, task1)
                    }
            } else {
                "onClick: error deactivating user. ${task.exception?.message}"
                dialog.showErrorState()
            }
        }

        private fun onAccountDeleted(dialog:SignOutDialog, task: Task<*>, task1: Task<Void>) {
            if (!dialog.isAdded) return
            if (task1.isSuccessful) {
                dialog.requireActivity().showToast("Account deleted")
                dialog.dismissAllowingStateLoss()
            } else {
                "onClick: error deleting account. ${task.exception?.message}"
                dialog.showErrorState()
            }
        }

        /**
         * Same guard as the delete callbacks: a late sign-out result for a removed dialog is
         * ignored.
         */
        private fun onSignOutComplete(dialog:SignOutDialog, task: Task<Void>) {
            if (!dialog.isAdded) return
            if (task.isSuccessful) {
                dialog.requireActivity().showToast("Signed out")
                dialog.dismissAllowingStateLoss()
            } else {
                dialog.showErrorState()
            }
        }

        private fun onSignOutClicked(dialog:SignOutDialog, view: View) {
            dialog.showProgress()
            AuthUI.getInstance()
                .signOut(dialog.requireActivity())
                .addOnCompleteListener {
                    onSignOutComplete(dialog, it)
                }
        }

        private fun onCancelClicked(dialog:SignOutDialog, view: View) {
            dialog.dismissAllowingStateLoss()
        }

        private fun onDialogDismissed(dialog:SignOutDialog, di: DialogInterface) {
            dialog.onDismissListener?.invoke(di)
        }
    }

    /**
     * Forwards every dismissal to the listener given to show, whether it comes from cancel, a
     * completed action or the system.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDismissListener?.invoke(dialog)
    }
}
