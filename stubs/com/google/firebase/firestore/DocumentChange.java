/*
 * Stand-in for Cloud Firestore's DocumentChange (see FirebaseFirestore.java).
 */
package com.google.firebase.firestore;

public class DocumentChange {

    public enum Type {
        ADDED,
        MODIFIED,
        REMOVED
    }

    private final QueryDocumentSnapshot document;

    private final Type type;

    private final int oldIndex;

    private final int newIndex;

    DocumentChange(QueryDocumentSnapshot document, Type type, int oldIndex, int newIndex) {
        this.document = document;
        this.type = type;
        this.oldIndex = oldIndex;
        this.newIndex = newIndex;
    }

    public QueryDocumentSnapshot getDocument() {
        return document;
    }

    public Type getType() {
        return type;
    }

    /** The index before this change, -1 for an added document. */
    public int getOldIndex() {
        return oldIndex;
    }

    /** The index after this change, -1 for a removed document. */
    public int getNewIndex() {
        return newIndex;
    }
}
