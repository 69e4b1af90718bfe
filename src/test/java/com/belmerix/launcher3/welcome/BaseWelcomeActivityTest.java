/*
 * Two first-run checks, driven through StartProgram's follow and tap helpers, each of which
 * answers the screen a step leads to. The first turns on activity checking, so an intent that
 * nothing resolves fails. It then expects the terms link to open the in-app web dialog with a url
 * ending in "/legal/terms". The second writes a notification listener with the same package but
 * another class into secure settings. The welcome must then show the unofficial-software dialog,
 * and its button1 must finish the welcome.
 */
package com.belmerix.launcher3.welcome;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.provider.Settings;

import com.belmerix.launcher3.StartProgram;
import com.belmerix.launcher3.dialogs.WebViewDialogActivity;
import com.belmerix.launcher3.util.HubActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The welcome screen's terms link and its unofficial-build check. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BaseWelcomeActivityTest {

    /**
     * JUnit makes a new instance for each test, so each test gets the environment's application
     * through this field.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    private Activity tap(Activity screen, String id) throws Exception {
        return StartProgram.tapAndFollow(app, screen, id);
    }

    @Test
    public void theTermsLinkOpensTheTermsPageInTheAppWhenNoAppTakesIt() throws Exception {
        StartProgram.createProviders(app);
        // With this on, starting an intent that no activity resolves throws, so the test only
        // passes if the terms link falls back to the in-app page.
        shadowOf(app).checkActivities(true);
        Activity screen = StartProgram.follow(app, new Intent(app, WelcomeActivity.class), null);
        screen = tap(screen, "terms_of_service");
        assertTrue(screen instanceof WebViewDialogActivity);
        assertTrue(screen.getIntent().getStringExtra("url").endsWith("/legal/terms"));
    }

    @Test
    public void anotherNotificationListenerInThePackageFlagsAnUnofficialBuildAndClosingTheWarningEndsTheWelcome() throws Exception {
        StartProgram.createProviders(app);
        // The setting is written before the welcome starts, and the dialog is checked right after
        // follow, so the check runs as the screen opens.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                app.getPackageName() + "/com.belmerix.launcher3.OtherListener");
        Activity screen = StartProgram.follow(app, new Intent(app, WelcomeActivity.class), null);
        assertNotNull(((WelcomeActivity) screen).getSupportFragmentManager()
                .findFragmentByTag(HubActivity.UnofficialSoftwareDialog.class.getSimpleName()));
        // The screen that the tap returns is ignored, and the welcome itself is checked for
        // finishing.
        tap(screen, "button1");
        assertTrue(screen.isFinishing());
    }
}
