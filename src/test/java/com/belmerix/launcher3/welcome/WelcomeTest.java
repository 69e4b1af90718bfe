package com.belmerix.launcher3.welcome;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.android.launcher3.R;
import com.belmerix.launcher3.HubLauncher;
import com.belmerix.launcher3.NewsHubLauncher;
import com.belmerix.launcher3.StartProgram;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The first run, through the app's own buttons as the start command's -Dtap follows it. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private Activity tap(Activity screen, String id) throws Exception {
        return StartProgram.tapAndFollow(app, screen, id);
    }

    private Activity startHome() throws Exception {
        return StartProgram.follow(app, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)
                .setComponent(new ComponentName(app, NewsHubLauncher.class.getName())), null);
    }

    @Test
    public void acceptingTheWelcomeGoesThroughThePitchAndTheOnboardingAndTheNextStartShowsTheLauncher() throws Exception {
        StartProgram.createProviders(app);
        Activity screen = startHome();
        assertTrue(screen instanceof WelcomeActivity);
        screen.onBackPressed();
        assertFalse(screen.isFinishing());

        screen = tap(screen, "start_button");
        assertTrue(screen instanceof WelcomePitchLauncherActivity);
        screen = tap(screen, "button_keep_launcher");
        // The launcher is home again, and the first run is not done: the welcome comes back.
        assertTrue(screen instanceof WelcomeActivity);
        screen = tap(screen, "start_button");
        assertTrue(screen instanceof ExtendedWelcomeActivity);
        // Skip on the first page asks for the location first; either answer ends the onboarding.
        tap(screen, "button_skip");
        tap(screen, "deny");
        assertTrue(screen.isFinishing());
        assertTrue(HubLauncher.hasLoggedConversionEvent(app, HubLauncher.FIRST_RUN_ACTIVITY_DISPLAYED));

        assertTrue(startHome() instanceof NewsHubLauncher);
    }

    @Test
    public void continuingToTheLastPageWhileNotTheDefaultLauncherLabelsItDone() throws Exception {
        StartProgram.createProviders(app);
        Activity screen = StartProgram.follow(app, ExtendedWelcomeActivity.Companion.createIntent(app), null);
        ViewPager pager = screen.findViewById(R.id.view_pager);
        // A swipe past the set-as-default page, whose Continue asks for the home role instead.
        pager.setCurrentItem(1);
        tap(screen, "button_continue");
        tap(screen, "deny");
        tap(screen, "button_continue");
        assertEquals(3, pager.getCurrentItem());
        assertEquals(app.getString(R.string.done), ((TextView) screen.findViewById(R.id.button_continue)).getText().toString());
    }
}
