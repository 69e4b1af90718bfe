/*
 * Opens the pitch after the welcome is finished and checks that back does not close it. It then
 * picks the stand-alone option. After that the pitch must finish, the home launcher must be
 * reported missing, and the custom-content proxy must be the activity started. The proxy must also
 * resolve as a launcher-icon activity of the app's own package.
 */
package com.belmerix.launcher3.util;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import com.belmerix.launcher3.LauncherHost;
import com.belmerix.launcher3.R;
import com.belmerix.launcher3.StartProgram;
import com.belmerix.launcher3.custom.CustomContentProxyActivity;
import com.belmerix.launcher3.welcome.WelcomePitchLauncherActivity;
import com.belmerix.news.lib.HubWait;
import com.belmerix.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

// Launcher or stand-alone app: the welcome's pitch, as the welcome flow starts it.
@RunWith(RobolectricTestRunner.class)
public class LauncherSwitcherTest {

    @Test
    public void theStandAloneChoiceReplacesTheHomeByTheNewsAppsIcon() throws Exception {
        StubServer.start(8080, new File(StubServer.SAMPLE_DATA));
        try {
            Application app = RuntimeEnvironment.getApplication();
            StartProgram.createProviders(app);
            LauncherHost.finishWelcome(app);

            WelcomePitchLauncherActivity pitch = Robolectric.buildActivity(WelcomePitchLauncherActivity.class).setup().get();
            // Back is no choice: the pitch stays until one is made.
            pitch.onBackPressed();
            // Back leaves the pitch open, so the user has to pick one of its options.
            assertFalse(pitch.isFinishing());

            // withText answers null when the text is not visible, so a missing button fails here
            // with a NullPointerException, not an assertion.
            HubWait.withText(pitch.getWindow().getDecorView(), app.getString(R.string.welcome_pitch_stand_alone)).performClick();
            assertTrue(pitch.isFinishing());
            assertTrue(LauncherSwitcher.isHomeLauncherMissing(app));
            assertEquals(CustomContentProxyActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
            // The query is limited to the app's own package, so icons of other installed apps
            // cannot pass the check.
            Intent icon = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
            boolean newsIcon = false;
            for (android.content.pm.ResolveInfo info : app.getPackageManager().queryIntentActivities(icon, 0)) {
                // Through |= the flag stays true once any resolved activity matches. The
                // ComponentName is used only to get the class name.
                newsIcon |= new ComponentName(app, CustomContentProxyActivity.class).getClassName().equals(info.activityInfo.name);
            }
            assertTrue(newsIcon);
        } finally {
            StubServer.stop();
        }
    }
}
