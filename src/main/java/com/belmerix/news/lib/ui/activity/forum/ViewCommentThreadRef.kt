/*
 * Exposes the activity's onViewCommentThread as a four-argument function, passing a comment row's
 * view, comment, document reference and position through unchanged.
 */
package com.belmerix.news.lib.ui.activity.forum

import android.view.View
import com.google.firebase.firestore.DocumentReference
import com.belmerix.news.lib.forums.model.ForumComment

internal class ViewCommentThreadRef(private val receiver: DocCommentsListActivity) :
        Function4<View, ForumComment, DocumentReference, Int, Unit> {

    override fun invoke(
            view: View,
            comment: ForumComment,
            reference: DocumentReference,
            position: Int
    ) = receiver.onViewCommentThread(view, comment, reference, position)
}
