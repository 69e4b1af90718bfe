/*
 * Exposes DocCommentsListActivity.onUpVoteComment as a Function4 taking view, comment, document
 * reference and position. invoke passes the call to upVoteComment, which casts the receiver held
 * by the base class back to the activity.
 */
package com.belmerix.news.lib.activity

import com.belmerix.news.lib.ui.activity.forum.DocCommentsListActivity
import android.view.View
import com.google.firebase.firestore.DocumentReference
import com.belmerix.news.lib.forums.model.ForumComment
import kotlin.jvm.functions.Function4
import kotlin.jvm.internal.FunctionReferenceImpl

// Bound reference to DocCommentsListActivity.onUpVoteComment, handed to the comments adapter.
internal class UpVoteCommentReference(receiver: DocCommentsListActivity) :
    FunctionReferenceImpl(
        4,
        receiver,
        DocCommentsListActivity::class.java,
        "onUpVoteComment",
        "onUpVoteComment(Landroid/view/View;Lcom/belmerix/news/lib/forums/model/ForumComment;Lcom/google/firebase/firestore/DocumentReference;I)V",
        0
    ),
    Function4<View, ForumComment, DocumentReference, Int, Any?> {
    override fun invoke(p1: View, p2: ForumComment, p3: DocumentReference, p4: Int) {
        upVoteComment(p1, p2, p3, p4)
    }

    /**
     * Arguments are forwarded in the order they arrive, and the handler's result is discarded.
     */
    fun upVoteComment(p0: View, p1: ForumComment, p2: DocumentReference, i: Int) {
        (receiver as DocCommentsListActivity).onUpVoteComment(p0,
            p1,
            p2,
            i
        )
    }
}
