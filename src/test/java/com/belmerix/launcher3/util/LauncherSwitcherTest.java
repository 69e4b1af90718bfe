package com.belmerix.launcher3.util;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.belmerix.launcher3.R;
import com.belmerix.launcher3.HubLauncher;
import com.belmerix.launcher3.StartProgram;
import com.belmerix.launcher3.ViewTexts;
import com.belmerix.launcher3.custom.CustomContentProxyActivity;
import com.belmerix.launcher3.settings.Settings;
import com.belmerix.launcher3.welcome.WelcomePitchLauncherActivity;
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
import java.time.Duration;

import app.core.AnalyticsUtilsKt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

// Launcher or stand-alone app: the welcome's pitch, then the news hub's dialog that brings the home back.
@RunWith(RobolectricTestRunner.class)
public class LauncherSwitcherTest {

    @Test
    public void theStandAloneChoiceReplacesTheHomeByTheNewsAppWhoseDialogLaterBringsTheHomeBack() throws Exception {
        StubServer.start(8080, new File(StubServer.SAMPLE_DATA));
        try {
            Application app = RuntimeEnvironment.getApplication();
            StartProgram.createProviders(app);
            AnalyticsUtilsKt.trackConversionOnce(app, Settings.getInstance(app).getPrefs(), HubLauncher.FIRST_RUN_ACTIVITY_DISPLAYED);

            WelcomePitchLauncherActivity pitch = Robolectric.buildActivity(WelcomePitchLauncherActivity.class).setup().get();
            ViewTexts.find(pitch.getWindow().getDecorView(), app.getString(R.string.welcome_pitch_stand_alone)).performClick();
            assertTrue(pitch.isFinishing());
            assertTrue(LauncherSwitcher.isHomeLauncherMissing(app));
            assertEquals(CustomContentProxyActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
            assertEquals(1, app.getPackageManager().queryIntentActivities(
                    new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setComponent(new ComponentName(app, CustomContentProxyActivity.class)), 0).size());

            // The news hub's first showing only starts the clock; six hours later it offers the home back.
            ActivityController<CustomContentActivity> hub = Robolectric.buildActivity(CustomContentActivity.class, CustomContentActivity.Companion.homeIntent(app, null, false)).setup();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertEquals(null, dialogWithText(app.getString(R.string.set_as_default_launcher_justification)));
            hub.pause().stop();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(7));
            hub.start().resume();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Dialog dialog = dialogWithText(app.getString(R.string.set_as_default_launcher_justification));
            dialog.findViewById(R.id.button_ok).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

            assertFalse(LauncherSwitcher.isHomeLauncherMissing(app));
            Intent home = shadowOf(app).getNextStartedActivity();
            while (home != null && !home.hasCategory(Intent.CATEGORY_HOME)) {
                home = shadowOf(app).getNextStartedActivity();
            }
            assertTrue(home.getBooleanExtra(HubLauncher.EXTRA_PROMPT_DEFAULT, false));
        } finally {
            StubServer.stop();
        }
    }

    private static Dialog dialogWithText(String text) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && ViewTexts.find(dialog.getWindow().getDecorView(), text) != null) {
                return dialog;
            }
        }
        return null;
    }
}
