/*
 * Wraps DocCommentsListActivity.onShowCommentOverflow as a four-argument Kotlin function, so code
 * that holds only a Function4 can pass a comment's view, model, Firestore reference and position
 * to the activity. invoke forwards to showCommentOverflow, which calls the handler on the stored
 * receiver.
 */
package com.belmerix.news.lib.activity

import com.belmerix.news.lib.ui.activity.forum.DocCommentsListActivity
import android.view.View
import com.google.firebase.firestore.DocumentReference
import com.belmerix.news.lib.forums.model.ForumComment
import kotlin.jvm.functions.Function4
import kotlin.jvm.internal.FunctionReferenceImpl

// Bound reference to DocCommentsListActivity.onShowCommentOverflow, handed to the comments adapter.
internal class CommentOverflowReference(receiver: DocCommentsListActivity) :
    FunctionReferenceImpl(
        4,
        receiver,
        DocCommentsListActivity::class.java,
        "onShowCommentOverflow",
        "onShowCommentOverflow(Landroid/view/View;Lcom/belmerix/news/lib/forums/model/ForumComment;Lcom/google/firebase/firestore/DocumentReference;I)V",
        0
    ),
    Function4<View, ForumComment, DocumentReference, Int, Any?> {
    override fun invoke(p1: View, p2: ForumComment, p3: DocumentReference, p4: Int) {
        showCommentOverflow(p1, p2, p3, p4)
    }

    /**
     * The cast holds for any instance built through this constructor, because the receiver given
     * to the base class is the activity passed in.
     */
    fun showCommentOverflow(p0: View, p1: ForumComment, p2: DocumentReference, i: Int) {
        (receiver as DocCommentsListActivity).onShowCommentOverflow(p0,
            p1,
            p2,
            i
        )
    }
}
