/*
 * Opens a reply screen for one comment once a FirebaseUser is supplied. It starts a new
 * DocCommentsListActivity on the comments collection resolved from the comment's document
 * reference.
 */
package com.belmerix.news.lib.activity

import com.belmerix.news.lib.ui.activity.forum.DocCommentsListActivity
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.firestore.DocumentReference
import com.belmerix.news.lib.forums.model.ForumComment
import app.core.FirestoreCollections as CommentCollectionResolver

internal class ReplyToCommentAction constructor(
    private val reference: DocumentReference,
    private val activity: DocCommentsListActivity, private val comment: ForumComment
) : (FirebaseUser) -> Unit {
    override fun invoke(p1: FirebaseUser) {
        startReplyActivity(p1)
    }

    /**
     * The user argument is not read. The comment and the true flag go straight to createIntent.
     */
    fun startReplyActivity(user: FirebaseUser) {
        val commentsCollection = CommentCollectionResolver.commentsOf(reference)
        val i = DocCommentsListActivity.createIntent(activity, commentsCollection, comment, true)
        activity.startActivity(i)
    }
}
