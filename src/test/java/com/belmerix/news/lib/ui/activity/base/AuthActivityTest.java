/*
 * Tests the account flow with StubServer, Firebase Auth and Firestore. The hub's profile circle
 * opens AuthActivity, which starts the FirebaseUI KickoffActivity to sign in. signIn drives that
 * form by child position and feeds its result back to the account screen. clickInSignOutDialog
 * opens the account screen signed in and taps a dialog button a set number of times.
 * forumUserExists reads users/uid from Firestore, so the test can check that signing out keeps the
 * forum user and that deleting removes it. Each step relies on the signed-in state left by the
 * step before it.
 */
package com.belmerix.news.lib.ui.activity.base;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.belmerix.launcher3.R;
import com.belmerix.launcher3.StartProgram;
import com.belmerix.news.lib.HubWait;
import com.belmerix.news.lib.ui.activity.custom.CustomContentActivity;
import com.belmerix.news.lib.ui.dialog.SignOutDialog;
import com.firebase.ui.auth.KickoffActivity;
import com.belmerix.stubserver.StubServer;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

// Signing in from the hub's search bar, then signing out and deleting the account from the account screen's dialog.
@RunWith(RobolectricTestRunner.class)
public class AuthActivityTest {

    @Test
    public void aUserSignsInFromTheHubSignsOutAndDeletesTheAccount() throws Exception {
        StubServer.start(8080, new File(StubServer.SAMPLE_DATA));
        try {
            Application app = RuntimeEnvironment.getApplication();
            StartProgram.createProviders(app);

            // Signed out, the hub's search bar shows the profile circle; it opens the account screen.
            FragmentActivity hub = Robolectric.buildActivity(CustomContentActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
            ImageView profile = hub.findViewById(R.id.search_bar_profile);
            // The profile image is set asynchronously, so the test waits for a drawable before
            // tapping it.
            assertTrue(HubWait.until(() -> profile.getDrawable() != null));
            // Clears earlier started intents, so the next one read is the one the profile tap
            // starts.
            shadowOf(app).clearNextStartedActivities();
            profile.performClick();
            Intent account = shadowOf(app).getNextStartedActivity();
            assertEquals(AuthActivity.class.getName(), account.getComponent().getClassName());
            signIn(app, account);
            assertEquals("Reader", FirebaseAuth.getInstance().getCurrentUser().getDisplayName());
            // The uid is kept now because the current user is null after sign-out and after
            // deletion.
            String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
            assertTrue(forumUserExists(uid));

            // Signing out leaves the account; deleting it (a second tap confirms) removes its forum user.
            clickInSignOutDialog(app, R.id.sign_out_button, 1);
            assertNull(FirebaseAuth.getInstance().getCurrentUser());
            assertTrue(forumUserExists(uid));

            // Sign-out left the account in place, so a plain AuthActivity intent signs the same
            // user back in before the deletion.
            signIn(app, new Intent(app, AuthActivity.class));
            clickInSignOutDialog(app, R.id.delete_account_button, 2);
            assertNull(FirebaseAuth.getInstance().getCurrentUser());
            assertFalse(forumUserExists(uid));
        } finally {
            StubServer.stop();
        }
    }

    private static boolean forumUserExists(String uid) {
        // Reads the users/uid document through the get task's result and reports whether it
        // exists.
        return FirebaseFirestore.getInstance().document("users/" + uid).get().getResult().exists();
    }

    /** Opens the account screen signed out: its sign-in screen first refuses an empty address, then signs the user in. */
    private static void signIn(Application app, Intent intent) throws Exception {
        // Built while signed out, the account screen starts KickoffActivity. That intent is kept
        // as the request answered further down.
        ActivityController<AuthActivity> account = Robolectric.buildActivity(AuthActivity.class, intent).setup();
        Intent signInIntent = shadowOf(app).getNextStartedActivity();
        assertEquals(KickoffActivity.class.getName(), signInIntent.getComponent().getClassName());
        Activity signIn = Robolectric.buildActivity(KickoffActivity.class, signInIntent).setup().get();
        // The form is the first child of the content view, and its children are used by position:
        // 0 takes the address, 1 takes the name "Reader", and 2 submits.
        ViewGroup form = (ViewGroup) ((ViewGroup) signIn.findViewById(android.R.id.content)).getChildAt(0);
        // Submitting with the address empty must keep the screen open and set an error on the
        // address field.
        form.getChildAt(2).performClick();
        assertFalse(signIn.isFinishing());
        assertNotNull(((EditText) form.getChildAt(0)).getError());

        ((EditText) form.getChildAt(0)).setText("reader@example.com");
        ((EditText) form.getChildAt(1)).setText("Reader");
        form.getChildAt(2).performClick();
        assertTrue(signIn.isFinishing());
        // Robolectric does not route results between activities, so the sign-in screen's result
        // code and intent are delivered to the account screen by hand, matched to the original
        // request intent.
        shadowOf(account.get()).receiveResult(signInIntent, shadowOf(signIn).getResultCode(), shadowOf(signIn).getResultIntent());
        // The result of the wait is not checked here, because the RESULT_OK assertion that follows
        // checks the outcome.
        HubWait.until(() -> account.get().isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(account.get()).getResultCode());
    }

    /**
     * Opens the account screen signed in and taps the button of its sign-out dialog; the screen
     * finishes once the dialog closes. A first tap on delete only asks to confirm.
     */
    private static void clickInSignOutDialog(Application app, int button, int taps) throws Exception {
        // Built with no intent. Since a user is signed in, the screen is expected to show
        // SignOutDialog, tagged with its class name.
        AuthActivity account = Robolectric.buildActivity(AuthActivity.class).setup().get();
        HubWait.until(() -> account.getSupportFragmentManager().findFragmentByTag(SignOutDialog.class.getName()) != null);
        DialogFragment dialog = (DialogFragment) account.getSupportFragmentManager().findFragmentByTag(SignOutDialog.class.getName());
        View view = dialog.getDialog().findViewById(button);
        // Before every tap after the first, the button must read "Tap To Confirm" and the user
        // must still be signed in. This proves that the first delete tap only asked for
        // confirmation. With taps set to 1 the loop taps once and checks nothing.
        for (int i = 0; i < taps; i++) {
            if (i > 0) {
                assertEquals("Tap To Confirm", ((TextView) view).getText().toString());
                assertNotNull(FirebaseAuth.getInstance().getCurrentUser());
            }
            view.performClick();
        }
        // The screen finishing shows that the dialog has closed after the tap.
        assertTrue(HubWait.until(account::isFinishing));
    }
}
