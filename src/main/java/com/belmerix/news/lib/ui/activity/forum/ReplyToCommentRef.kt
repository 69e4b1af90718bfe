/*
 * Forwards a comment's reply tap to the activity's onReplyToComment, exposing it as a
 * four-argument function over the view, comment, document reference and position.
 */
package com.belmerix.news.lib.ui.activity.forum

import android.view.View
import com.google.firebase.firestore.DocumentReference
import com.belmerix.news.lib.forums.model.ForumComment

internal class ReplyToCommentRef(private val receiver: DocCommentsListActivity) :
        Function4<View, ForumComment, DocumentReference, Int, Unit> {

    override fun invoke(
            view: View,
            comment: ForumComment,
            reference: DocumentReference,
            position: Int
    ) = receiver.onReplyToComment(view, comment, reference, position)
}
