/*
 * Stand-in for Firebase Authentication's OAuthProvider (see FirebaseAuth.java).
 */
package com.google.firebase.auth;

public class OAuthProvider {

    private final String providerId;

    private OAuthProvider(String providerId) {
        this.providerId = providerId;
    }

    public String getProviderId() {
        return providerId;
    }
}
