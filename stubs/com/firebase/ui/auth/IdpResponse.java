/*
 * Stand-in for FirebaseUI Auth's IdpResponse (com.firebaseui:firebase-ui-auth); see AuthUI. The
 * result of the sign-in screen: the signed-in user's provider, e-mail address and whether the
 * account is new, or a cancellation.
 */
package com.firebase.ui.auth;

import android.content.Intent;

import androidx.annotation.Nullable;

import com.firebase.ui.auth.data.model.UserCancellationException;

public class IdpResponse {
    private static final String EXTRA = "extra_idp_response";
    private static final String PROVIDER = "extra_idp_provider";
    private static final String EMAIL = "extra_idp_email";
    private static final String NEW_USER = "extra_idp_new_user";

    private final String providerType;
    private final String email;
    private final boolean newUser;
    private final FirebaseUiException error;

    IdpResponse(String providerType, String email, boolean newUser, FirebaseUiException error) {
        this.providerType = providerType;
        this.email = email;
        this.newUser = newUser;
        this.error = error;
    }

    /** The response of a sign-in screen the user left. */
    static IdpResponse cancelled() {
        return new IdpResponse(null, null, false, new UserCancellationException());
    }

    /** The response a result intent carries, or null when it carries none. */
    @Nullable
    public static IdpResponse fromResultIntent(@Nullable Intent resultIntent) {
        if (resultIntent == null || !resultIntent.getBooleanExtra(EXTRA, false)) {
            return null;
        }
        if (resultIntent.getStringExtra(EMAIL) == null) {
            return cancelled();
        }
        return new IdpResponse(resultIntent.getStringExtra(PROVIDER), resultIntent.getStringExtra(EMAIL),
                resultIntent.getBooleanExtra(NEW_USER, false), null);
    }

    Intent toIntent() {
        return new Intent().putExtra(EXTRA, true).putExtra(PROVIDER, providerType)
                .putExtra(EMAIL, email).putExtra(NEW_USER, newUser);
    }

    @Nullable
    public String getProviderType() {
        return providerType;
    }

    @Nullable
    public String getEmail() {
        return email;
    }

    public boolean isNewUser() {
        return newUser;
    }

    @Nullable
    public FirebaseUiException getError() {
        return error;
    }
}
