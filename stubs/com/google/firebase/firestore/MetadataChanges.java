/*
 * Stand-in for Cloud Firestore's MetadataChanges (see FirebaseFirestore.java). The in-memory
 * store has no pending writes or cache state, so both values report the same changes.
 */
package com.google.firebase.firestore;

public enum MetadataChanges {
    EXCLUDE,
    INCLUDE
}
