/*
 * Wraps Firebase sign-in calls behind a lazily created singleton. Methods that take only
 * FlowParameters resolve a FirebaseAuth bound to a secondary FirebaseApp built from the AuthUI
 * app's options, cache it in the auth field and reuse it on later calls. The other methods act on
 * the FirebaseAuth they are handed. When anonymous upgrade is enabled and the current user is
 * anonymous, credentials are linked to that user instead of starting a fresh sign-in.
 */
package app.core;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.firebase.ui.auth.AuthUI;
import com.firebase.ui.auth.data.model.FlowParameters;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.EmailAuthProvider;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.OAuthProvider;

public class FirebaseAuthManager {

    private static FirebaseAuthManager instance = null;

    public FirebaseAuth auth = null;

    /**
     * Name of the secondary FirebaseApp whose FirebaseAuth instance, separate from the default
     * app's, this class signs in with.
     */
    private static String appName = "FUIScratchApp";

    public static synchronized FirebaseAuthManager getInstance() {
        if (instance == null) {
            instance = new FirebaseAuthManager();
        }

        return instance;
    }

    /**
     * FirebaseApp.getInstance throws IllegalStateException when no app has that name. The catch
     * then registers one with the default app's context and options, so the first call creates the
     * app and later calls return it.
     */
    private FirebaseApp getOrCreateApp(FirebaseApp defaultApp) {
        try {
            // Check if the app already exists.
            return FirebaseApp.getInstance(appName);
        } catch (IllegalStateException e) {
            // App hasn't been initialized yet.
            return FirebaseApp.initializeApp(defaultApp.getApplicationContext(),
                    defaultApp.getOptions(),
                    appName);
        }
    }

    private FirebaseAuth getAuth(FlowParameters parameters) {
        // Built once. Later calls return the cached instance even if the parameters name a
        // different AuthUI app, and the emulator host and port are read only at that first call.
        if (this.auth == null) {
            AuthUI ui = AuthUI.getInstance(parameters.appName);
            FirebaseApp app = getOrCreateApp(ui.getApp());
            this.auth = FirebaseAuth.getInstance(app);
            if (ui.isUseEmulator()) {
                this.auth.useEmulator(ui.getEmulatorHost(), ui.getEmulatorPort());
            }
        }
        return this.auth;
    }

    private static Task linkCredentialOnSuccess(@Nullable final AuthCredential link, @NonNull Task task) {
        // Linking follows only a successful sign-in; a failed task is returned unchanged so its
        // exception reaches the caller.
        if (task.isSuccessful()) {
            AuthResult result = (AuthResult)task.getResult();
            return result.getUser().linkWithCredential(link);
        } else {
            return task;
        }
    }

    public boolean canLinkAnonymous(FirebaseAuth auth, FlowParameters parameters) {
        return parameters.isAnonymousUpgradeEnabled() && auth.getCurrentUser() != null && auth.getCurrentUser().isAnonymous();
    }

    public Task createEmailAccount(FirebaseAuth auth, FlowParameters parameters, String email, String password) {
        if (this.canLinkAnonymous(auth, parameters)) {
            AuthCredential credential = EmailAuthProvider.getCredential(email, password);
            return auth.getCurrentUser().linkWithCredential(credential);
        } else {
            return auth.createUserWithEmailAndPassword(email, password);
        }
    }

    public Task startOAuthSignIn(BaseActivity activity, OAuthProvider oAuthProvider, FlowParameters parameters) {
        FirebaseAuth auth = this.getAuth(parameters);
        return auth.startActivityForSignInWithProvider(activity, oAuthProvider);
    }

    public Task signInAndLink(@NonNull AuthCredential credential, @Nullable AuthCredential link, FlowParameters parameters) {
        FirebaseAuth auth = this.getAuth(parameters);
        return auth.signInWithCredential(credential).continueWithTask(task -> FirebaseAuthManager.linkCredentialOnSuccess(link, task));
    }

    public Task signInOrLink(FirebaseAuth auth, FlowParameters parameters, AuthCredential credential) {
        if (this.canLinkAnonymous(auth, parameters)) {
            return auth.getCurrentUser().linkWithCredential(credential);
        } else {
            return auth.signInWithCredential(credential);
        }
    }

    public Task signIn(AuthCredential credential, FlowParameters parameters) {
        return this.getAuth(parameters).signInWithCredential(credential);
    }

    private FirebaseAuthManager() {}
}
