/*
 * Stand-in for Cloud Firestore's WriteBatch (see FirebaseFirestore.java): writes collected and
 * applied together on commit.
 */
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;

import java.util.LinkedHashMap;
import java.util.Map;

public class WriteBatch {

    public interface Function {
        void apply(WriteBatch batch);
    }

    private final FirebaseFirestore firestore;

    private final Map<String, Map<String, Object>> writes = new LinkedHashMap<>();

    private boolean committed;

    WriteBatch(FirebaseFirestore firestore) {
        this.firestore = firestore;
    }

    public WriteBatch set(DocumentReference documentRef, Object data) {
        verifyNotCommitted();
        writes.put(documentRef.getPath(), CustomClassMapper.convertToPlainJavaTypes(data));
        return this;
    }

    public WriteBatch delete(DocumentReference documentRef) {
        verifyNotCommitted();
        writes.put(documentRef.getPath(), null);
        return this;
    }

    public Task<Void> commit() {
        verifyNotCommitted();
        committed = true;
        // Writes go synchronously to the local store here; in Firestore, commit sends them to the
        // backend and the task completes once it accepts them.
        firestore.apply(writes);
        return FirebaseFirestore.done(null);
    }

    private void verifyNotCommitted() {
        if (committed) {
            throw new IllegalStateException("A write batch can no longer be used after commit() has been called.");
        }
    }
}
