/*
 * Builds Firestore collection references without reading or writing any data. Favorites sit under
 * users/{uid}, so each user's favorites are kept apart from every other user's.
 */
package app.core

import com.google.firebase.auth.FirebaseUser
import com.google.firebase.firestore.CollectionReference
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase

object FirestoreCollections {
    fun favoriteArticles(user: FirebaseUser): CollectionReference =
        Firebase.firestore.collection("users")
            .document(user.uid)
            .collection("favorite_articles")
    fun favoriteSources(user: FirebaseUser): CollectionReference =
        Firebase.firestore.collection("users")
            .document(user.uid)
            .collection("favorite_sources")
    /**
     * Appends /comments to the document's full path, so comments become a subcollection of
     * whichever document is passed in.
     */
    fun commentsOf(reference: DocumentReference): CollectionReference =
        Firebase.firestore.collection("${reference.path}/comments")
    /**
     * Forum comments are nested under forums/{forumUid}.
     */
    fun forumComments(forumUid: String): CollectionReference =
        Firebase.firestore.collection("forums").document(forumUid).collection("comments")
}
