/*
 * Reports a comment with the given reason by calling ForumFunctions.reportComment with the comment
 * document's path, then tells the user the outcome in the activity's snackbar container. Success
 * logs the comment_reported event and shows the confirmation text; failure logs the task
 * exception, when there is one, and shows the generic error text in the same container.
 */
package com.belmerix.news.lib.ui.activity.forum

import android.view.ViewGroup
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.firestore.DocumentReference
import com.belmerix.news.lib.R
import com.belmerix.news.lib.forums.functions.ReportForumCommentRequest
import app.core.UserDeactivator as ForumFunctions
import app.core.logEvent
import app.core.logException
import app.core.showSnackbar
import timber.log.Timber

internal class ReportCommentAction(
        private val documentReference: DocumentReference,
        private val reason: String,
        private val activity: DocCommentsListActivity
) : (FirebaseUser) -> Unit {

    override fun invoke(it: FirebaseUser) {
        ForumFunctions.reportComment(
                ReportForumCommentRequest(documentReference.path, reason)
        ).continueWith { task ->
            when {
                task.isSuccessful -> {
                    Timber.d("onReportComment: success.")
                    activity.logEvent("comment_reported")
                    // Feedback goes through a snackbar in R.id.snackbar_container, looked up
                    // afresh on each completion, where the down-vote action uses a toast instead.
                    activity.findViewById<ViewGroup>(R.id.snackbar_container).showSnackbar(R.string.comment_reported)
                }
                else -> {
                    Timber.e("onReportComment: error. ${task.exception?.message}")
                    task.exception?.let { activity.logException(e = it) }
                    activity.findViewById<ViewGroup>(R.id.snackbar_container).showSnackbar(R.string.error_generic)
                }
            }
        }
    }
}
