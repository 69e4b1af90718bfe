/*
 * Stand-in for Cloud Firestore's CollectionReference (see FirebaseFirestore.java).
 */
package com.google.firebase.firestore;

import java.security.SecureRandom;

public class CollectionReference extends Query {

    private static final String AUTO_ID_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";

    private static final SecureRandom random = new SecureRandom();

    CollectionReference(String path, FirebaseFirestore firestore) {
        super(path, firestore);
    }

    public String getId() {
        return FirebaseFirestore.Paths.lastSegment(collectionPath);
    }

    public String getPath() {
        return collectionPath;
    }

    /** A new document with a generated 20-character id. */
    public DocumentReference document() {
        StringBuilder id = new StringBuilder();
        for (int i = 0; i < 20; i++) {
            id.append(AUTO_ID_CHARS.charAt(random.nextInt(AUTO_ID_CHARS.length())));
        }
        return document(id.toString());
    }

    public DocumentReference document(String documentPath) {
        return firestore.document(collectionPath + "/" + FirebaseFirestore.Paths.normalize(documentPath));
    }
}
