package com.belmerix.news.lib.util

import com.google.firebase.firestore.CollectionReference
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import java.util.UUID

/**
 * Where an article's forum lives in Firestore: one document per article link, its comments in the
 * document's "comments" collection.
 */
object NewsReferences {

    /** The same link always gives the same forum id; a document id cannot hold the link's slashes. */
    fun getForumUidForArticle(link: String): String = UUID.nameUUIDFromBytes(link.toByteArray()).toString()

    fun getForumComments(forumUid: String): CollectionReference =
        Firebase.firestore.collection("forums/$forumUid/comments")
}
