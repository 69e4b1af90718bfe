/*
 * Stand-in for Cloud Firestore (com.google.firebase:firebase-firestore), which no registry serves.
 * Only the members that the app calls. A working in-memory document store for this process:
 * documents live under slash-separated paths, collections list their documents in id order,
 * batches apply all at once, and snapshot listeners get each change on the main thread.
 */
package com.google.firebase.firestore;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Everything is held in this process's memory, so all documents are lost when it ends; Firestore
 * stores them on its server and by default caches them on disk.
 */
public class FirebaseFirestore {

    private static FirebaseFirestore instance;

    /** Document path to its fields. */
    private final TreeMap<String, Map<String, Object>> documents = new TreeMap<>();

    private final List<Query.Registration> registrations = new CopyOnWriteArrayList<>();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static synchronized FirebaseFirestore getInstance() {
        if (instance == null) {
            instance = new FirebaseFirestore();
        }
        return instance;
    }

    public CollectionReference collection(String collectionPath) {
        String path = Paths.normalize(collectionPath);
        if (Paths.segmentCount(path) % 2 != 1) {
            throw new IllegalArgumentException("Invalid collection reference. Collection references must have an odd number of segments, but " + path + " has " + Paths.segmentCount(path));
        }
        return new CollectionReference(path, this);
    }

    public DocumentReference document(String documentPath) {
        String path = Paths.normalize(documentPath);
        if (Paths.segmentCount(path) % 2 != 0) {
            throw new IllegalArgumentException("Invalid document reference. Document references must have an even number of segments, but " + path + " has " + Paths.segmentCount(path));
        }
        return new DocumentReference(path, this);
    }

    public WriteBatch batch() {
        return new WriteBatch(this);
    }

    public Task<Void> runBatch(WriteBatch.Function function) {
        WriteBatch batch = batch();
        function.apply(batch);
        return batch.commit();
    }

    synchronized Map<String, Object> read(String path) {
        return documents.get(path);
    }

    /** The documents directly inside a collection, in id order. */
    synchronized List<QueryDocumentSnapshot> list(String collectionPath) {
        List<QueryDocumentSnapshot> result = new ArrayList<>();
        String prefix = collectionPath + "/";
        for (Map.Entry<String, Map<String, Object>> entry : documents.tailMap(prefix).entrySet()) {
            String path = entry.getKey();
            if (!path.startsWith(prefix)) {
                break;
            }
            if (path.indexOf('/', prefix.length()) < 0) {
                result.add(new QueryDocumentSnapshot(new DocumentReference(path, this), entry.getValue()));
            }
        }
        return result;
    }

    /** Applies writes (null fields = delete) at once, then tells the listeners. */
    void apply(Map<String, Map<String, Object>> writes) {
        synchronized (this) {
            for (Map.Entry<String, Map<String, Object>> write : writes.entrySet()) {
                if (write.getValue() == null) {
                    documents.remove(write.getKey());
                } else {
                    documents.put(write.getKey(), write.getValue());
                }
            }
        }
        for (Query.Registration registration : registrations) {
            registration.refresh();
        }
    }

    void register(Query.Registration registration) {
        registrations.add(registration);
        registration.refresh();
    }

    void unregister(Query.Registration registration) {
        registrations.remove(registration);
    }

    void post(Runnable runnable) {
        mainHandler.post(runnable);
    }

    static <T> Task<T> done(T result) {
        return Tasks.forResult(result);
    }

    static final class Paths {
        static String normalize(String path) {
            if (path == null || path.isEmpty()) {
                throw new IllegalArgumentException("Provided path must not be empty.");
            }
            String trimmed = path;
            while (trimmed.startsWith("/")) trimmed = trimmed.substring(1);
            while (trimmed.endsWith("/")) trimmed = trimmed.substring(0, trimmed.length() - 1);
            if (trimmed.isEmpty() || trimmed.contains("//")) {
                throw new IllegalArgumentException("Invalid path (" + path + "). Paths must not contain // in them.");
            }
            return trimmed;
        }

        static int segmentCount(String path) {
            return path.split("/").length;
        }

        static String lastSegment(String path) {
            return path.substring(path.lastIndexOf('/') + 1);
        }
    }
}
