/*
 * Sends an up-vote for one comment once a FirebaseUser is supplied, then updates the list row. The
 * comment's Firestore path goes into an UpVoteForumCommentRequest sent through
 * AccountRepository.upVoteComment. When the Task finishes, handleUpVoteResult redraws the row at
 * the stored position and records either analytics or the error.
 */
package com.belmerix.news.lib.activity

import com.belmerix.news.lib.ui.activity.forum.DocCommentsListActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.firestore.DocumentReference
import com.belmerix.launcher3.ext.AnalyticsEvents
import app.core.ToastUtils
import com.belmerix.news.lib.forums.functions.UpVoteForumCommentRequest
import app.core.UserDeactivator as AccountRepository
import com.google.firebase.functions.HttpsCallableResult
import common.Logger
import com.belmerix.news.lib.R.string as StringIds

internal class UpVoteCommentAction constructor(
    private val reference: DocumentReference,
    private val activity: DocCommentsListActivity, private val position: Int
) : (FirebaseUser) -> Unit {
    override fun invoke(p1: FirebaseUser) {
        sendUpVoteRequest(p1)
    }

    /**
     * The user argument is never read. The vote is tied to the comment only through
     * reference.path, its full document path.
     */
    fun sendUpVoteRequest(user: FirebaseUser) {
        val commentId = reference.path
        AccountRepository.upVoteComment(
            UpVoteForumCommentRequest(
                commentId
            )
        ).continueWith { task: Task<HttpsCallableResult> ->
            handleUpVoteResult(
                activity, position,
                task
            )
        }
    }

    companion object {
        private fun handleUpVoteResult(
            activity: DocCommentsListActivity,
            position: Int,
            task: Task<HttpsCallableResult>
        ) {
            val adapter: RecyclerView.Adapter<*>? = activity.commentsAdapter
            // The redraw happens before the outcome is checked, so it runs on failure too. A null
            // adapter skips only the redraw.
            adapter?.notifyItemChanged(position)
            // On success, only the analytics event is recorded and nothing goes to Logger.
            if (task.isSuccessful) {
                AnalyticsEvents.logEvent(activity, "comment_up_vote")
            } else {
                Logger.log("onUpVoteComment: error. " + task.exception?.message)
                task.exception?.let { AnalyticsEvents.logException(activity, it) }
                ToastUtils.show(
                    activity,
                    StringIds.toast_an_error_occurred
                )
            }
        }
    }
}
