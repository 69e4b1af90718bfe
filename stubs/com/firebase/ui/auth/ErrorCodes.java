/*
 * Stand-in for FirebaseUI Auth's ErrorCodes (com.firebaseui:firebase-ui-auth); see AuthUI.
 */
package com.firebase.ui.auth;

public final class ErrorCodes {
    public static final int UNKNOWN_ERROR = 0;
    public static final int PROVIDER_ERROR = 4;

    private ErrorCodes() {
    }
}
