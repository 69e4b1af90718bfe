package com.belmerix.news.lib.ui.activity.base;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import com.belmerix.launcher3.R;
import com.belmerix.launcher3.StartProgram;
import com.belmerix.news.lib.HubWait;
import com.belmerix.news.lib.ui.dialog.SignOutDialog;
import com.firebase.ui.auth.KickoffActivity;
import com.google.firebase.auth.FirebaseAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

// Signing in through the account screen, then signing out and deleting the account from its dialog.
@RunWith(RobolectricTestRunner.class)
public class AuthActivityTest {

    @Test
    public void aUserSignsInSignsOutAndDeletesTheAccount() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StartProgram.createProviders(app);

        signIn(app);
        assertEquals("Reader", FirebaseAuth.getInstance().getCurrentUser().getDisplayName());

        clickInSignOutDialog(app, R.id.sign_out_button, 1);
        assertNull(FirebaseAuth.getInstance().getCurrentUser());

        signIn(app);
        clickInSignOutDialog(app, R.id.delete_account_button, 2);
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
    }

    /** Opens the account screen signed out: its sign-in screen first refuses an empty address, then signs the user in. */
    private static void signIn(Application app) throws Exception {
        ActivityController<AuthActivity> account = Robolectric.buildActivity(AuthActivity.class).setup();
        Intent signInIntent = shadowOf(app).getNextStartedActivity();
        assertEquals(KickoffActivity.class.getName(), signInIntent.getComponent().getClassName());
        Activity signIn = Robolectric.buildActivity(KickoffActivity.class, signInIntent).setup().get();
        ViewGroup form = (ViewGroup) ((ViewGroup) signIn.findViewById(android.R.id.content)).getChildAt(0);
        form.getChildAt(2).performClick();
        assertFalse(signIn.isFinishing());
        assertNotNull(((EditText) form.getChildAt(0)).getError());

        ((EditText) form.getChildAt(0)).setText("reader@example.com");
        ((EditText) form.getChildAt(1)).setText("Reader");
        form.getChildAt(2).performClick();
        assertTrue(signIn.isFinishing());
        shadowOf(account.get()).receiveResult(signInIntent, shadowOf(signIn).getResultCode(), shadowOf(signIn).getResultIntent());
        HubWait.until(() -> account.get().isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(account.get()).getResultCode());
    }

    /** Opens the account screen signed in and taps the button of its sign-out dialog; the screen finishes once the dialog closes. */
    private static void clickInSignOutDialog(Application app, int button, int taps) throws Exception {
        AuthActivity account = Robolectric.buildActivity(AuthActivity.class).setup().get();
        HubWait.until(() -> account.getSupportFragmentManager().findFragmentByTag(SignOutDialog.class.getName()) != null);
        DialogFragment dialog = (DialogFragment) account.getSupportFragmentManager().findFragmentByTag(SignOutDialog.class.getName());
        View view = dialog.getDialog().findViewById(button);
        for (int i = 0; i < taps; i++) {
            view.performClick();
        }
        assertTrue(HubWait.until(account::isFinishing));
    }
}
