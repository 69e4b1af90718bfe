/*
 * Builds a new comment from the input field's text and the signed-in user, converted with
 * asForumUser, and hands it to the activity's submitComment.
 */
package com.belmerix.news.lib.ui.activity.forum

import com.google.firebase.auth.FirebaseUser
import com.belmerix.news.lib.forums.model.ForumComment
import com.belmerix.news.lib.forums.model.asForumUser

internal class SubmitCommentAction(private val activity: DocCommentsListActivity) : (FirebaseUser) -> Unit {

    override fun invoke(currentUser: FirebaseUser) {
        // Returns without submitting when the field or its text is null; an empty field still
        // gives an empty string, which is passed on.
        val content = activity.commentEditText?.text?.toString() ?: return
        activity.submitComment(ForumComment(content, currentUser.asForumUser()))
    }
}
