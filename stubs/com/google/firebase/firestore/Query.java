/*
 * Stand-in for Cloud Firestore's Query (see FirebaseFirestore.java): all documents of one
 * collection, in document id order.
 */
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Query {

    final String collectionPath;

    final FirebaseFirestore firestore;

    Query(String collectionPath, FirebaseFirestore firestore) {
        this.collectionPath = collectionPath;
        this.firestore = firestore;
    }

    public FirebaseFirestore getFirestore() {
        return firestore;
    }

    /**
     * Lists memory and returns a finished task; Firestore queries the server or cache.
     */
    public Task<QuerySnapshot> get() {
        List<QueryDocumentSnapshot> documents = firestore.list(collectionPath);
        List<DocumentChange> changes = new ArrayList<>();
        for (int i = 0; i < documents.size(); i++) {
            changes.add(new DocumentChange(documents.get(i), DocumentChange.Type.ADDED, -1, i));
        }
        return FirebaseFirestore.done(new QuerySnapshot(this, documents, changes));
    }

    public ListenerRegistration addSnapshotListener(EventListener<QuerySnapshot> listener) {
        return addSnapshotListener(MetadataChanges.EXCLUDE, listener);
    }

    /**
     * metadataChanges is ignored here; with INCLUDE, Firestore also reports snapshots whose only
     * change is metadata, such as pending writes.
     */
    public ListenerRegistration addSnapshotListener(MetadataChanges metadataChanges, EventListener<QuerySnapshot> listener) {
        Registration registration = new Registration(listener);
        firestore.register(registration);
        return registration;
    }

    /** One listener: keeps the last result it reported and reports the difference to it. */
    final class Registration implements ListenerRegistration {
        private final EventListener<QuerySnapshot> listener;
        private List<QueryDocumentSnapshot> last = null;
        private volatile boolean removed;

        Registration(EventListener<QuerySnapshot> listener) {
            this.listener = listener;
        }

        synchronized void refresh() {
            List<QueryDocumentSnapshot> current = firestore.list(collectionPath);
            List<QueryDocumentSnapshot> previous = last == null ? Collections.emptyList() : last;
            List<DocumentChange> changes = diff(previous, current);
            if (last != null && changes.isEmpty()) {
                return;
            }
            last = current;
            QuerySnapshot snapshot = new QuerySnapshot(Query.this, current, changes);
            firestore.post(() -> {
                if (!removed) {
                    listener.onEvent(snapshot, null);
                }
            });
        }

        @Override
        public void remove() {
            removed = true;
            firestore.unregister(this);
        }
    }

    /**
     * Removals first, then additions and modifications in result order; each index counts the
     * positions after the changes before it are applied.
     */
    static List<DocumentChange> diff(List<QueryDocumentSnapshot> previous, List<QueryDocumentSnapshot> current) {
        List<DocumentChange> changes = new ArrayList<>();
        List<String> working = new ArrayList<>();
        for (QueryDocumentSnapshot document : previous) {
            working.add(document.getReference().getPath());
        }
        List<String> currentPaths = new ArrayList<>();
        for (QueryDocumentSnapshot document : current) {
            currentPaths.add(document.getReference().getPath());
        }
        for (QueryDocumentSnapshot document : previous) {
            String path = document.getReference().getPath();
            if (!currentPaths.contains(path)) {
                int oldIndex = working.indexOf(path);
                working.remove(oldIndex);
                changes.add(new DocumentChange(document, DocumentChange.Type.REMOVED, oldIndex, -1));
            }
        }
        for (int i = 0; i < current.size(); i++) {
            QueryDocumentSnapshot document = current.get(i);
            String path = document.getReference().getPath();
            int oldIndex = working.indexOf(path);
            if (oldIndex < 0) {
                working.add(i, path);
                changes.add(new DocumentChange(document, DocumentChange.Type.ADDED, -1, i));
            } else {
                QueryDocumentSnapshot before = previous.get(indexOf(previous, path));
                if (!before.getData().equals(document.getData())) {
                    working.remove(oldIndex);
                    working.add(i, path);
                    changes.add(new DocumentChange(document, DocumentChange.Type.MODIFIED, oldIndex, i));
                }
            }
        }
        return changes;
    }

    private static int indexOf(List<QueryDocumentSnapshot> documents, String path) {
        for (int i = 0; i < documents.size(); i++) {
            if (documents.get(i).getReference().getPath().equals(path)) {
                return i;
            }
        }
        return -1;
    }
}
