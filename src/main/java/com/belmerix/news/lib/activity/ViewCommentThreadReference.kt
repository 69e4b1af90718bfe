/*
 * Adapts DocCommentsListActivity.onViewCommentThread into the four-argument function type that
 * callers hold. invoke forwards to viewCommentThread, which casts the stored receiver back to the
 * activity and calls its handler with the view, comment, Firestore reference and position.
 */
package com.belmerix.news.lib.activity

import com.belmerix.news.lib.ui.activity.forum.DocCommentsListActivity
import android.view.View
import com.google.firebase.firestore.DocumentReference
import com.belmerix.news.lib.forums.model.ForumComment
import kotlin.jvm.functions.Function4
import kotlin.jvm.internal.FunctionReferenceImpl

// Bound reference to DocCommentsListActivity.onViewCommentThread, handed to the comments adapter.
internal class ViewCommentThreadReference(receiver: DocCommentsListActivity) :
    FunctionReferenceImpl(
        4,
        receiver,
        DocCommentsListActivity::class.java,
        "onViewCommentThread",
        "onViewCommentThread(Landroid/view/View;Lcom/belmerix/news/lib/forums/model/ForumComment;Lcom/google/firebase/firestore/DocumentReference;I)V",
        0
    ),
    Function4<View, ForumComment, DocumentReference, Int, Any?> {
    override fun invoke(p1: View, p2: ForumComment, p3: DocumentReference, p4: Int) {
        viewCommentThread(p1, p2, p3, p4)
    }

    /**
     * This cast cannot fail for instances built through the constructor, because the receiver is
     * always the activity passed in.
     */
    fun viewCommentThread(p0: View, p1: ForumComment, p2: DocumentReference, i: Int) {
        (receiver as DocCommentsListActivity).onViewCommentThread(p0,
            p1,
            p2,
            i
        )
    }
}
