/*
 * Sends a down-vote for one comment through ForumFunctions.downVoteComment, passing the comment
 * document's path, and handles the task result on completion. Success logs the comment_down_vote
 * event, while failure logs the exception and shows a generic error toast.
 */
package com.belmerix.news.lib.ui.activity.forum

import com.google.firebase.auth.FirebaseUser
import com.google.firebase.firestore.DocumentReference
import com.belmerix.news.lib.R
import com.belmerix.news.lib.forums.functions.DownVoteForumCommentRequest
import app.core.UserDeactivator as ForumFunctions
import app.core.logEvent
import app.core.logException
import app.core.showToast
import timber.log.Timber

internal class DownVoteCommentAction(
        private val documentReference: DocumentReference,
        private val activity: DocCommentsListActivity,
        private val position: Int
) : (FirebaseUser) -> Unit {

    override fun invoke(it: FirebaseUser) {
        ForumFunctions.downVoteComment(DownVoteForumCommentRequest(documentReference.path))
                .continueWith { task ->
                    activity.commentsAdapter?.notifyItemChanged(position)
                    when {
                        task.isSuccessful -> {
                            Timber.e("onDownVoteComment: success.")
                            activity.logEvent("comment_down_vote")
                        }
                        else -> {
                            Timber.e("onDownVoteComment: error. ${task.exception?.message}")
                            task.exception?.let { activity.logException(e = it) }
                            activity.showToast(R.string.error_generic)
                        }
                    }
                }
    }
}
