/*
 * Stand-in for FirebaseUI Auth's sign-in screen (com.firebaseui:firebase-ui-auth); see AuthUI.
 * A plain form: the e-mail address and name that it is given are signed in locally, with no
 * server (FirebaseAuth stand-in); leaving it cancels.
 */
package com.firebase.ui.auth;

import android.app.Activity;
import android.os.Bundle;
import android.util.Patterns;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import java.util.HashSet;
import java.util.Set;

public class KickoffActivity extends Activity {

    /** The uids that have signed in before in this process: a first sign-in is a new account. */
    static final Set<String> knownUsers = new HashSet<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED, IdpResponse.cancelled().toIntent());
        EditText email = new EditText(this);
        email.setHint("Email");
        EditText name = new EditText(this);
        name.setHint("Name");
        Button signIn = new Button(this);
        signIn.setText("Sign in");
        signIn.setOnClickListener(v -> {
            String address = email.getText().toString().trim();
            if (!Patterns.EMAIL_ADDRESS.matcher(address).matches()) {
                email.setError("Enter a valid email address");
                return;
            }
            FirebaseUser user = FirebaseAuth.getInstance().signInLocally(address, name.getText().toString().trim());
            boolean newUser = knownUsers.add(user.getUid());
            setResult(RESULT_OK, new IdpResponse("password", address, newUser, null).toIntent());
            finish();
        });
        LinearLayout form = new LinearLayout(this);
        form.setOrientation(LinearLayout.VERTICAL);
        form.addView(email);
        form.addView(name);
        form.addView(signIn);
        setContentView(form);
    }
}
