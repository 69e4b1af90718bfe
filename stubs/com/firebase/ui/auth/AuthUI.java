/*
 * Stand-in for FirebaseUI Auth (com.firebaseui:firebase-ui-auth), which Maven cannot use here (its
 * POM imports a Firebase BOM that no registry serves). Only the members that the app calls; the
 * few whose name in the library is not known keep the minified name that the app calls them by.
 * The sign-in screen signs in, locally and with no server, the user that it is given;
 * sign-out and delete act on that user (delete fails when no one is signed in).
 */
package com.firebase.ui.auth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.FirebaseAuth;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class AuthUI {

    private static final Map<String, AuthUI> instances = new HashMap<>();

    private final FirebaseApp app;
    private String emulatorHost = null;
    private int emulatorPort = -1;

    private AuthUI(FirebaseApp app) {
        this.app = app;
    }

    public static AuthUI getInstance() {
        return getInstance(FirebaseApp.getInstance());
    }

    public static synchronized AuthUI getInstance(FirebaseApp app) {
        AuthUI ui = instances.get(app.getName());
        if (ui == null) {
            ui = new AuthUI(app);
            instances.put(app.getName(), ui);
        }
        return ui;
    }

    public static AuthUI getInstance(String appName) {
        return getInstance(FirebaseApp.getInstance(appName));
    }

    public FirebaseApp getApp() {
        return app;
    }

    public boolean isUseEmulator() {
        return emulatorHost != null && emulatorPort >= 0;
    }

    public String getEmulatorHost() {
        return emulatorHost;
    }

    public int getEmulatorPort() {
        return emulatorPort;
    }

    /** Signs the current user out; succeeds also when no one is signed in. */
    public Task<Void> signOut(Context context) {
        FirebaseAuth.getInstance(app).signOut();
        return Tasks.forResult(null);
    }

    /** Deletes the signed-in user's account: the user is signed out and forgotten. */
    public Task<Void> delete(Context context) {
        FirebaseAuth auth = FirebaseAuth.getInstance(app);
        if (auth.getCurrentUser() == null) {
            return Tasks.forException(new FirebaseUiException(ErrorCodes.UNKNOWN_ERROR, "No currently signed in user."));
        }
        KickoffActivity.knownUsers.remove(auth.getCurrentUser().getUid());
        auth.signOut();
        return Tasks.forResult(null);
    }

    public SignInIntentBuilder createSignInIntentBuilder() {
        return new SignInIntentBuilder(app.getApplicationContext());
    }

    /** The sign-in intent, for the sign-in screen (KickoffActivity). */
    public static final class SignInIntentBuilder {
        private final Context context;
        private final List<IdpConfig> providers = new ArrayList<>();

        SignInIntentBuilder(Context context) {
            this.context = context;
        }

        public SignInIntentBuilder setTheme(int theme) {
            return this;
        }

        public SignInIntentBuilder setLogo(int logo) {
            return this;
        }

        public SignInIntentBuilder setLockOrientation(boolean lock) {
            return this;
        }

        /** A label of the sign-in screen. */
        public SignInIntentBuilder k(String text) {
            return this;
        }

        /** A label of the sign-in screen. */
        public SignInIntentBuilder i(String text) {
            return this;
        }

        /** A label of the sign-in screen. */
        public SignInIntentBuilder h(String text) {
            return this;
        }

        public SignInIntentBuilder setCredentialManagerEnabled(boolean enabled) {
            return this;
        }

        public SignInIntentBuilder setAvailableProviders(List<IdpConfig> idpConfigs) {
            providers.clear();
            providers.addAll(idpConfigs);
            return this;
        }

        public SignInIntentBuilder setTosAndPrivacyPolicyUrls(String tosUrl, String privacyPolicyUrl) {
            return this;
        }

        public Intent build() {
            return new Intent(context, KickoffActivity.class);
        }
    }

    /** One identity provider of the sign-in screen. */
    public static final class IdpConfig {
        private final String providerId;

        IdpConfig(String providerId) {
            this.providerId = providerId;
        }

        public String getProviderId() {
            return providerId;
        }

        public static final class EmailBuilder {
            public IdpConfig build() {
                return new IdpConfig("password");
            }
        }

        public static final class GoogleBuilder {
            public IdpConfig build() {
                return new IdpConfig("google.com");
            }
        }

        public static final class FacebookBuilder {
            public IdpConfig build() {
                return new IdpConfig("facebook.com");
            }
        }
    }
}
