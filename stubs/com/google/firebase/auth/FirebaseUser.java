/*
 * Stand-in for Firebase Authentication's FirebaseUser (see FirebaseAuth.java).
 */
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;

public abstract class FirebaseUser {

    public abstract String getUid();

    public abstract String getDisplayName();

    public abstract boolean isAnonymous();

    public abstract android.net.Uri getPhotoUrl();

    /**
     * Always fails here; Firebase links the credential.
     */
    public Task<AuthResult> linkWithCredential(AuthCredential credential) {
        return FirebaseAuth.unavailable();
    }
}
