/*
 * Stand-in for Cloud Firestore's DocumentReference (see FirebaseFirestore.java).
 */
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;

import java.util.Collections;

public class DocumentReference {

    private final String path;

    private final FirebaseFirestore firestore;

    DocumentReference(String path, FirebaseFirestore firestore) {
        this.path = path;
        this.firestore = firestore;
    }

    public String getId() {
        return FirebaseFirestore.Paths.lastSegment(path);
    }

    public String getPath() {
        return path;
    }

    public FirebaseFirestore getFirestore() {
        return firestore;
    }

    public CollectionReference getParent() {
        return new CollectionReference(path.substring(0, path.lastIndexOf('/')), firestore);
    }

    public CollectionReference collection(String collectionPath) {
        return firestore.collection(path + "/" + FirebaseFirestore.Paths.normalize(collectionPath));
    }

    /**
     * Reads memory and returns an already finished task; Firestore fetches from the server or
     * cache and finishes later.
     */
    public Task<DocumentSnapshot> get() {
        return FirebaseFirestore.done(new DocumentSnapshot(this, firestore.read(path)));
    }

    public Task<Void> set(Object data) {
        return firestore.batch().set(this, data).commit();
    }

    public Task<Void> delete() {
        firestore.apply(Collections.singletonMap(path, null));
        return FirebaseFirestore.done(null);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof DocumentReference && ((DocumentReference) o).path.equals(path)
                && ((DocumentReference) o).firestore == firestore;
    }

    @Override
    public int hashCode() {
        return path.hashCode();
    }
}
