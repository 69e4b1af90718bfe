/*
 * Chooses stand-alone mode on the pitch, then opens the hub once, which only starts the pitch
 * clock. The stored "launcher.last_pitch_ms" is moved six hours back and the hub is resumed, and
 * the set-as-default dialog must appear. OK on the dialog must bring back the home launcher, start
 * a home intent with "prompt_default" set to true, and finish the hub. The steps share state
 * through Settings and the launcher switcher, and the hub's data comes from the stub server on
 * port 8080.
 */
package com.belmerix.launcher3.util;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;

import com.belmerix.launcher3.LauncherHost;
import com.belmerix.launcher3.R;
import com.belmerix.launcher3.StartProgram;
import com.belmerix.launcher3.settings.Settings;
import com.belmerix.launcher3.welcome.WelcomePitchLauncherActivity;
import com.belmerix.news.lib.HubWait;
import com.belmerix.news.lib.ui.activity.custom.CustomContentActivity;
import com.belmerix.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

// From stand-alone mode back to launcher mode: the hub offers it on a later visit, as the app's pitch tracker shows it.
@RunWith(RobolectricTestRunner.class)
public class LauncherModeReturnTest {

    @Test
    public void aLaterVisitToTheHubOffersTheLauncherAgainAndOkTurnsTheHomeBackOn() throws Exception {
        StubServer.start(8080, new File(StubServer.SAMPLE_DATA));
        try {
            Application app = RuntimeEnvironment.getApplication();
            StartProgram.createProviders(app);
            LauncherHost.finishWelcome(app);
            WelcomePitchLauncherActivity pitch = Robolectric.buildActivity(WelcomePitchLauncherActivity.class).setup().get();
            // click answers false when no view with the text, or no clickable ancestor of it, is
            // found, so this assertion also catches a missing button.
            assertTrue(HubWait.click(pitch.getWindow().getDecorView(), app.getString(R.string.welcome_pitch_stand_alone)));
            assertTrue(LauncherSwitcher.isHomeLauncherMissing(app));

            // The first visit only starts the pitch's clock.
            ActivityController<CustomContentActivity> hub = Robolectric.buildActivity(CustomContentActivity.class, new Intent(Intent.ACTION_MAIN)).setup();
            // The condition never holds, so this runs the full 600 rounds of 50 ms idle plus 50 ms
            // sleep, about thirty seconds, to let the hub's first load settle. The result is
            // ignored.
            HubWait.until(() -> false);
            assertFalse(ShadowDialog.getLatestDialog() instanceof SetAsDefaultDialog);

            // Pausing and stopping here, then restarting, starting and resuming below, plays the
            // lifecycle of leaving the hub and coming back to it.
            hub.pause().stop();
            // Six hours pass (the app reads the wall clock, which Robolectric leaves running).
            Settings settings = Settings.getInstance(app);
            // Subtracting 21,600,000 ms (six hours) from the stored time makes the last pitch look
            // six hours old against the running clock. The default is 0 if no time was stored.
            settings.putLong("launcher.last_pitch_ms", settings.getLong("launcher.last_pitch_ms", 0L) - TimeUnit.HOURS.toMillis(6));
            hub.restart().start().resume();
            assertTrue(HubWait.until(() -> ShadowDialog.getLatestDialog() instanceof SetAsDefaultDialog));
            Dialog offer = ShadowDialog.getLatestDialog();
            assertTrue(offer.isShowing());

            offer.findViewById(R.id.button_ok).performClick();
            assertFalse(LauncherSwitcher.isHomeLauncherMissing(app));
            // Each round empties the queue and answers true at the first home intent with
            // prompt_default set. Any other started intent is thrown away.
            assertTrue(HubWait.until(() -> {
                Intent started;
                while ((started = shadowOf(app).getNextStartedActivity()) != null) {
                    if (started.hasCategory(Intent.CATEGORY_HOME) && started.getBooleanExtra("prompt_default", false)) {
                        return true;
                    }
                }
                return false;
            }));
            // The dialog's OK must also close the hub it was shown over.
            assertTrue(hub.get().isFinishing());
        } finally {
            StubServer.stop();
        }
    }
}
