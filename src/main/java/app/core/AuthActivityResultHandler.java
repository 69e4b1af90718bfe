/*
 * Abstract activity-result handler that adds a sign-in callback and a result callback for
 * subclasses to implement. withArgs passes its argument to the base init and returns this handler,
 * so calls can be chained.
 */
package app.core;

import android.app.Application;
import android.content.Intent;

import com.google.firebase.auth.FirebaseAuth;

public abstract class AuthActivityResultHandler extends BaseActivityResultHandler {
    protected AuthActivityResultHandler(Application application) {
        super(application);
    }

    public abstract void onSignIn(FirebaseAuth firebaseAuth, AuthUser authUser, String type);

    public abstract void onActivityResult(int requestCode, int resultCode, Intent data);

    public AuthActivityResultHandler withArgs(Object args) {
        super.init(args);
        return this;
    }
}
