/*
 * Stand-in for FirebaseUI Auth's UserCancellationException (com.firebaseui:firebase-ui-auth); see
 * AuthUI. The user left the sign-in screen.
 */
package com.firebase.ui.auth.data.model;

import com.firebase.ui.auth.ErrorCodes;
import com.firebase.ui.auth.FirebaseUiException;

public class UserCancellationException extends FirebaseUiException {
    public UserCancellationException() {
        super(ErrorCodes.UNKNOWN_ERROR, "User cancelled the sign-in flow.");
    }
}
