/*
 * Adapts DocCommentsListActivity.onReplyToComment to the Function4 shape that the comments adapter
 * calls. invoke delegates to replyToComment, which casts the stored receiver to the activity and
 * passes the view, comment, reference and position through in the same order.
 */
package com.belmerix.news.lib.activity

import com.belmerix.news.lib.ui.activity.forum.DocCommentsListActivity
import android.view.View
import com.google.firebase.firestore.DocumentReference
import com.belmerix.news.lib.forums.model.ForumComment
import kotlin.jvm.functions.Function4
import kotlin.jvm.internal.FunctionReferenceImpl

// Bound reference to DocCommentsListActivity.onReplyToComment, handed to the comments adapter.
internal class ReplyToCommentReference(receiver: DocCommentsListActivity) :
    FunctionReferenceImpl(
        4,
        receiver,
        DocCommentsListActivity::class.java,
        "onReplyToComment",
        "onReplyToComment(Landroid/view/View;Lcom/belmerix/news/lib/forums/model/ForumComment;Lcom/google/firebase/firestore/DocumentReference;I)V",
        0
    ),
    Function4<View, ForumComment, DocumentReference, Int, Any?> {
    override fun invoke(p1: View, p2: ForumComment, p3: DocumentReference, p4: Int) {
        replyToComment(p1, p2, p3, p4)
    }

    /**
     * The cast succeeds for every instance built through this constructor, since that receiver is
     * the activity.
     */
    fun replyToComment(p0: View, p1: ForumComment, p2: DocumentReference, i: Int) {
        (receiver as DocCommentsListActivity).onReplyToComment(p0,
            p1,
            p2,
            i
        )
    }
}
