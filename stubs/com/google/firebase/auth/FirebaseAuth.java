/*
 * Stand-in for Firebase Authentication (com.google.firebase:firebase-auth), which no registry
 * serves. Only the members that the app calls. The sign-in screen (FirebaseUI's KickoffActivity
 * stand-in) signs in, locally and with no server, the user that it is given; that user stays the
 * current user until sign-out or account deletion. Credential and provider sign-ins fail.
 */
package com.google.firebase.auth;

import android.app.Activity;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseException;

import java.util.HashMap;
import java.util.Map;

public class FirebaseAuth {

    private static final String DEFAULT = "[DEFAULT]";

    private static final Map<String, FirebaseAuth> instances = new HashMap<>();

    private FirebaseAuth() {
    }

    public static FirebaseAuth getInstance() {
        return instance(DEFAULT);
    }

    public static FirebaseAuth getInstance(FirebaseApp app) {
        return instance(app.getName());
    }

    private static synchronized FirebaseAuth instance(String appName) {
        FirebaseAuth auth = instances.get(appName);
        if (auth == null) {
            auth = new FirebaseAuth();
            instances.put(appName, auth);
        }
        return auth;
    }

    private FirebaseUser currentUser;

    /** The signed-in user, or null. */
    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    /** Signs in the user with this e-mail address and name; its uid is derived from the address. */
    public FirebaseUser signInLocally(String email, String displayName) {
        currentUser = new LocalUser(email, displayName);
        return currentUser;
    }

    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        return unavailable();
    }

    public Task<AuthResult> createUserWithEmailAndPassword(String email, String password) {
        return unavailable();
    }

    public Task<AuthResult> startActivityForSignInWithProvider(Activity activity, OAuthProvider provider) {
        return unavailable();
    }

    public void useEmulator(String host, int port) {
    }

    public void signOut() {
        currentUser = null;
    }

    /** A user signed in on this device. */
    private static final class LocalUser extends FirebaseUser {
        private final String email;
        private final String displayName;

        LocalUser(String email, String displayName) {
            this.email = email;
            this.displayName = displayName;
        }

        @Override
        public String getUid() {
            return Integer.toHexString(email.toLowerCase(java.util.Locale.ROOT).hashCode());
        }

        @Override
        public String getDisplayName() {
            return displayName;
        }

        @Override
        public boolean isAnonymous() {
            return false;
        }

        @Override
        public android.net.Uri getPhotoUrl() {
            return null;
        }
    }

    static <T> Task<T> unavailable() {
        return Tasks.forException(new FirebaseException("Sign-in is not available."));
    }
}
