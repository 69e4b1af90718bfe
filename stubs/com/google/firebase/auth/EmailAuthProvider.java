/*
 * Stand-in for Firebase Authentication's EmailAuthProvider (see FirebaseAuth.java).
 */
package com.google.firebase.auth;

public class EmailAuthProvider {

    public static final String PROVIDER_ID = "password";

    private EmailAuthProvider() {
    }

    /**
     * Both arguments are ignored here; Firebase keeps them.
     */
    public static AuthCredential getCredential(String email, String password) {
        return new AuthCredential() {
            @Override
            public String getProvider() {
                return PROVIDER_ID;
            }
        };
    }
}
