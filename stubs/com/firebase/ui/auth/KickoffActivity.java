/*
 * Stand-in for FirebaseUI Auth's sign-in screen (com.firebaseui:firebase-ui-auth); see AuthUI.
 * No one can sign in: it reports at once that the user left it.
 */
package com.firebase.ui.auth;

import android.app.Activity;
import android.os.Bundle;

public class KickoffActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED, IdpResponse.cancelled().toIntent());
        finish();
    }
}
