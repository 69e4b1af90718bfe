/*
 * Opens a new comment list for replies to one comment: it derives the comments collection nested
 * under that comment's document and starts DocCommentsListActivity on it, passing the parent
 * comment and true.
 */
package com.belmerix.news.lib.ui.activity.forum

import com.google.firebase.auth.FirebaseUser
import com.google.firebase.firestore.DocumentReference
import com.belmerix.news.lib.forums.model.ForumComment
import app.core.FirestoreCollections

internal class ReplyToCommentAction(
        private val documentReference: DocumentReference,
        private val activity: DocCommentsListActivity,
        private val forumComment: ForumComment
) : (FirebaseUser) -> Unit {

    override fun invoke(it: FirebaseUser) {
        // The collection is derived from the tapped comment's own document.
        val reference = FirestoreCollections.commentsOf(documentReference)
        activity.startActivity(
                DocCommentsListActivity.createIntent(
                        activity,
                        reference,
                        forumComment,
                        true
                )
        )
    }
}
