/*
 * Presents cancel, sign-out and delete-account actions in one custom view. Sign-out and deletion
 * run as asynchronous tasks: showProgress swaps the content for a spinner before each one, and
 * restoreButtons brings the content back on failure. Deletion takes two taps: `confirmPending` is
 * set by the first tap and cleared by a ResetConfirmTask posted 2.5 s later. A confirmed deletion
 * first deactivates the user and only then deletes the auth account. The dismiss listener passed
 * to `show` is called from onDismiss.
 */
package com.belmerix.news.lib.ui.dialog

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
import com.google.firebase.auth.ktx.auth
import com.google.firebase.ktx.Firebase
import com.belmerix.news.lib.R
import app.core.ToastUtils
import app.core.UserDeactivator
import timber.log.Timber

class SignOutDialog : DialogFragment() {

    private var rootView: View? = null
    private var dismissListener: ((DialogInterface)-> Unit)? = null
    /**
     * True between the first delete tap and either the reset task or a confirming second tap.
     */
    private var confirmPending = false

    /**
     * Posted on the delete button, so it runs on the UI thread. It restores the label and re-arms
     * the first-tap step.
     */
    class ResetConfirmTask(private val textView: TextView, private val dialog: SignOutDialog,): Runnable {
        override fun run() {
            textView.text = "Delete Account"
            // Animates the label's size change within the button's parent.
            TransitionManager.beginDelayedTransition(textView.parent as ViewGroup)
            dialog.confirmPending = false
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        val builder = AlertDialog.Builder(requireActivity())
            .setOnDismissListener {
                // Forwards dismiss events from the dialog to the caller's listener.
                dismissListener?.invoke(it)
            }
        rootView = View.inflate(requireActivity(), R.layout.dialog_sign_out, null).apply {
            findViewById<View>(R.id.cancel_button)?.setOnClickListener {
                // Allows closing even after the host's state has been saved.
                dismissAllowingStateLoss()
            }
            findViewById<View>(R.id.sign_out_button)?.setOnClickListener {
                showProgress()
                // The activity is captured before the async call, so the completion callback does
                // not depend on the fragment still being attached.
                val activity = requireActivity()
                AuthUI.getInstance().signOut(activity).addOnCompleteListener { task ->
                    if (task.isSuccessful) {
                        ToastUtils.showToast(activity, "Signed out")
                        // The fragment may have been detached while signing out, so it is
                        // dismissed only if it is still added.
                        if (isAdded) dismissAllowingStateLoss()
                    }
                    else {
                        restoreButtons()
                    }
                }
            }
            val deleteButton = findViewById<TextView>(R.id.delete_account_button)
            // The first tap asks for confirmation, a second tap within 2.5 s deletes the account
            deleteButton?.setOnClickListener {
                if (!confirmPending) {
                    deleteButton.text = "Tap To Confirm"
                    TransitionManager.beginDelayedTransition(deleteButton.parent as ViewGroup)
                    confirmPending = true
                    // 2500 ms is the window in which a second tap counts as confirmation.
                    deleteButton.postDelayed(ResetConfirmTask(deleteButton, this@SignOutDialog), 2500)
                }
                else {
                    showProgress()
                    val activity = requireActivity()
                    UserDeactivator
                        .deactivateUser(Firebase.auth.currentUser?.uid)
                        .addOnCompleteListener(activity) {
                            if (it.isSuccessful) {
                                // The auth account is deleted only after deactivation succeeds. A
                                // failure at either step restores the buttons.
                                AuthUI.getInstance().delete(activity)
                                    .addOnCompleteListener {task ->
                                        if (task.isSuccessful) {
                                            ToastUtils.showToast(activity, "Account deleted")
                                            if (isAdded) dismissAllowingStateLoss()
                                        }
                                        else {
                                            Timber.d("onClick: error deleting account. ${task.exception?.message}")
                                            restoreButtons()
                                        }
                                    }
                            }
                            else {
                                Timber.d("onClick: error deactivating user. ${it.exception?.message}")
                                restoreButtons()
                            }
                        }
                }
            }
        }
        return builder.setView(rootView).create()
    }

    /**
     * Reverses showProgress so the user can retry after a failed task.
     */
    private fun restoreButtons() {
        rootView?.findViewById<View>(R.id.progress)?.visibility = View.GONE
        rootView?.findViewById<View>(R.id.content)?.visibility = View.VISIBLE
    }

    private fun showProgress() {
        rootView?.findViewById<View>(R.id.content)?.visibility = View.GONE
        rootView?.findViewById<View>(R.id.progress)?.visibility = View.VISIBLE
    }


    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Notifies the caller each time this fragment is dismissed, whatever closed it.
        dismissListener?.invoke(dialog)
    }

     companion object {
        fun show(fm: FragmentManager, listener: ((DialogInterface) -> Unit)?) {
            SignOutDialog().apply { setDismissListener(listener) }.show(fm, SignOutDialog::class.java.name)
        }
    }

    private fun setDismissListener(listener: ((DialogInterface) -> Unit)?) {
        this.dismissListener = listener
    }
}
