/*
 * Stand-in for Cloud Firestore's QuerySnapshot (see FirebaseFirestore.java): a query's result and
 * how it changed since the listener's previous result.
 */
package com.google.firebase.firestore;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class QuerySnapshot implements Iterable<QueryDocumentSnapshot> {

    private final Query query;

    private final List<QueryDocumentSnapshot> documents;

    private final List<DocumentChange> changes;

    QuerySnapshot(Query query, List<QueryDocumentSnapshot> documents, List<DocumentChange> changes) {
        this.query = query;
        this.documents = documents;
        this.changes = changes;
    }

    public Query getQuery() {
        return query;
    }

    public List<DocumentSnapshot> getDocuments() {
        return new ArrayList<>(documents);
    }

    public List<DocumentChange> getDocumentChanges() {
        return getDocumentChanges(MetadataChanges.EXCLUDE);
    }

    /**
     * The argument is ignored in this stub; in Firestore, INCLUDE also lists changes that touch
     * only metadata.
     */
    public List<DocumentChange> getDocumentChanges(MetadataChanges metadataChanges) {
        return new ArrayList<>(changes);
    }

    public boolean isEmpty() {
        return documents.isEmpty();
    }

    public int size() {
        return documents.size();
    }

    @Override
    public Iterator<QueryDocumentSnapshot> iterator() {
        return documents.iterator();
    }
}
