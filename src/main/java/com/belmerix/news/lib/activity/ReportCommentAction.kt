/*
 * Submits a report about one comment once a FirebaseUser is supplied, and shows the outcome in a
 * snackbar. The comment's Firestore path and the given reason text go into a
 * ReportForumCommentRequest sent through AccountRepository.reportComment. When the Task completes,
 * handleReportResult records analytics and shows either a confirmation or a generic error message.
 */
package com.belmerix.news.lib.activity

import com.belmerix.news.lib.ui.activity.forum.DocCommentsListActivity
import android.view.ViewGroup
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.firestore.DocumentReference
import com.belmerix.launcher3.ext.AnalyticsEvents
import com.belmerix.news.lib.forums.functions.ReportForumCommentRequest
import app.core.UserDeactivator as AccountRepository
import com.google.firebase.functions.HttpsCallableResult
import common.Logger
import app.core.showSnackbar
import com.belmerix.news.lib.R.string as StringIds
import com.belmerix.news.lib.R.id as ViewIds

internal class ReportCommentAction constructor(
    private val reference: DocumentReference,
    private val text: String,
    private val activity: DocCommentsListActivity
) : (FirebaseUser) -> Unit {
    override fun invoke(p1: FirebaseUser) {
        sendReportRequest(p1)
    }

    /**
     * The user argument is not read. The report carries the comment's document path and the
     * constructor's text, unchanged, as its reason.
     */
    fun sendReportRequest(user: FirebaseUser) {
        val commentId = reference.path
        val reason = text
        AccountRepository.reportComment(ReportForumCommentRequest(commentId, reason))
            .continueWith { task: Task<HttpsCallableResult> -> handleReportResult(activity, task) }
    }

    companion object {
        private fun handleReportResult(activity: DocCommentsListActivity, task: Task<HttpsCallableResult>) {
            // Both outcomes use the same container, which is looked up by id in the activity's
            // layout only when the task has completed.
            val snackbarContainer = activity.findViewById<ViewGroup>(ViewIds.snackbar_container)
            if (task.isSuccessful) {
                AnalyticsEvents.logEvent(activity, "comment_reported")
                snackbarContainer.showSnackbar(StringIds.report_submitted)
            } else {
                // If there is no exception, the message ends in "null" and the logException call
                // is skipped.
                Logger.log("onReportComment: error. " + task.exception?.message)
                task.exception?.let { AnalyticsEvents.logException(activity, it) }
                snackbarContainer.showSnackbar(StringIds.toast_an_error_occurred)
            }
        }
    }
}
