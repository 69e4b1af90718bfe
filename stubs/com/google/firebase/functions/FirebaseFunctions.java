/*
 * Stand-in for Cloud Functions for Firebase (com.google.firebase:firebase-functions), which no
 * registry serves. Only the members that the app calls. The app's callable functions act for a
 * signed-in user (see ../auth/FirebaseAuth.java): a plain stand-in for the server, it accepts a
 * signed-in user's calls and fails the others as unauthenticated.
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
