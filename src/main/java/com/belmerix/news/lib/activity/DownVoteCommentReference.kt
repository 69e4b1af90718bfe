/*
 * Exposes DocCommentsListActivity.onDownVoteComment as a Function4 over view, comment, document
 * reference and position. Calls to invoke pass through downVoteComment, which casts the stored
 * receiver back to the activity and calls its handler with the arguments unchanged.
 */
package com.belmerix.news.lib.activity

import com.belmerix.news.lib.ui.activity.forum.DocCommentsListActivity
import android.view.View
import com.google.firebase.firestore.DocumentReference
import com.belmerix.news.lib.forums.model.ForumComment
import kotlin.jvm.functions.Function4
import kotlin.jvm.internal.FunctionReferenceImpl

// Bound reference to DocCommentsListActivity.onDownVoteComment, handed to the comments adapter.
internal class DownVoteCommentReference(receiver: DocCommentsListActivity) :
    FunctionReferenceImpl(
        4,
        receiver,
        DocCommentsListActivity::class.java,
        "onDownVoteComment",
        "onDownVoteComment(Landroid/view/View;Lcom/belmerix/news/lib/forums/model/ForumComment;Lcom/google/firebase/firestore/DocumentReference;I)V",
        0
    ),
    Function4<View, ForumComment, DocumentReference, Int, Any?> {
    override fun invoke(p1: View, p2: ForumComment, p3: DocumentReference, p4: Int) {
        downVoteComment(p1, p2, p3, p4)
    }

    /**
     * The arity of 4 given to the base class matches the four parameters forwarded here.
     */
    fun downVoteComment(p0: View, p1: ForumComment, p2: DocumentReference, i: Int) {
        (receiver as DocCommentsListActivity).onDownVoteComment(p0,
            p1,
            p2,
            i
        )
    }
}
