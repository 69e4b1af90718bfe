/*
 * Stand-in for Cloud Functions for Firebase (com.google.firebase:firebase-functions), which no
 * registry serves. Only the members that the app calls. The app's callable functions act for the
 * signed-in user (see ../auth/FirebaseAuth.java) on the in-memory Firestore stand-in (Callables.java);
 * without one every call fails as unauthenticated.
 */
package com.google.firebase.functions;

public class FirebaseFunctions {

    private static FirebaseFunctions instance;

    private FirebaseFunctions() {
    }

    public static synchronized FirebaseFunctions getInstance() {
        if (instance == null) {
            instance = new FirebaseFunctions();
        }
        return instance;
    }

    public HttpsCallableReference getHttpsCallable(String name) {
        return new HttpsCallableReference(name);
    }
}
