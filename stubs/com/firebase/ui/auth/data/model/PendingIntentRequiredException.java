/*
 * Stand-in for FirebaseUI Auth's PendingIntentRequiredException (com.firebaseui:firebase-ui-auth);
 * see AuthUI. A step that needs the UI to launch a pending intent for a result.
 */
package com.firebase.ui.auth.data.model;

import android.app.PendingIntent;

import com.firebase.ui.auth.ErrorCodes;
import com.firebase.ui.auth.FirebaseUiException;

public class PendingIntentRequiredException extends FirebaseUiException {
    private final PendingIntent pendingIntent;
    private final int requestCode;

    public PendingIntentRequiredException(PendingIntent pendingIntent, int requestCode) {
        super(ErrorCodes.UNKNOWN_ERROR, "Pending intent required");
        this.pendingIntent = pendingIntent;
        this.requestCode = requestCode;
    }

    public PendingIntent getPendingIntent() {
        return pendingIntent;
    }

    public int getRequestCode() {
        return requestCode;
    }
}
