/*
 * Sends a down-vote for one comment once a FirebaseUser is supplied, then updates the list row.
 * The comment's Firestore path is wrapped in a DownVoteForumCommentRequest and sent through
 * AccountRepository.downVoteComment. When the returned Task finishes, handleDownVoteResult redraws
 * the row at the stored position and then records either success or the error.
 */
package com.belmerix.news.lib.activity

import com.belmerix.news.lib.ui.activity.forum.DocCommentsListActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.firestore.DocumentReference
import com.belmerix.launcher3.ext.AnalyticsEvents
import app.core.ToastUtils
import com.belmerix.news.lib.forums.functions.DownVoteForumCommentRequest
import app.core.UserDeactivator as AccountRepository
import com.google.firebase.functions.HttpsCallableResult
import common.Logger
import com.belmerix.news.lib.R.string as StringIds

internal class DownVoteCommentAction constructor(
    private val reference: DocumentReference,
    private val activity: DocCommentsListActivity, private val position: Int
) : (FirebaseUser) -> Unit {
    override fun invoke(p1: FirebaseUser) {
        sendDownVoteRequest(p1)
    }

    /**
     * The user argument is never read. The comment is identified only by reference.path, which is
     * its full slash-separated Firestore document path.
     */
    fun sendDownVoteRequest(user: FirebaseUser) {
        val commentId = reference.path
        AccountRepository.downVoteComment(
            DownVoteForumCommentRequest(
                commentId
            )
        ).continueWith { task: Task<HttpsCallableResult> ->
            handleDownVoteResult(
                activity, position,
                task
            )
        }
    }

    companion object {
        private fun handleDownVoteResult(
            activity: DocCommentsListActivity,
            position: Int,
            task: Task<HttpsCallableResult>
        ) {
            val adapter: RecyclerView.Adapter<*>? = activity.commentsAdapter
            // The row is redrawn on failure as well as on success, so it always shows what the
            // adapter currently holds. A null adapter skips the redraw, but logging and the toast
            // still run.
            adapter?.notifyItemChanged(position)
            if (task.isSuccessful) {
                Logger.log("onDownVoteComment: success.")
                AnalyticsEvents.logEvent(activity, "comment_down_vote")
            } else {
                // The message can read "null" when the task has no exception. The analytics call
                // below is skipped in that case.
                Logger.log("onDownVoteComment: error. " + task.exception?.message)
                task.exception?.let { AnalyticsEvents.logException(activity, it) }
                ToastUtils.show(
                    activity,
                    StringIds.toast_an_error_occurred
                )
            }
        }
    }
}
