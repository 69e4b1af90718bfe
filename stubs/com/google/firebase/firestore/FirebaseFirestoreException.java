/*
 * Stand-in for Cloud Firestore's FirebaseFirestoreException (see FirebaseFirestore.java).
 */
package com.google.firebase.firestore;

import com.google.firebase.FirebaseException;

public class FirebaseFirestoreException extends FirebaseException {
    public FirebaseFirestoreException(String detailMessage) {
        super(detailMessage);
    }
}
