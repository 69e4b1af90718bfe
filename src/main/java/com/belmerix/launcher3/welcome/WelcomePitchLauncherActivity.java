/*
 * Shows a full-screen prompt that either keeps the app in launcher mode or switches it to a
 * stand-alone app mode, and decides through static helpers when that prompt is due.
 * shouldShowPitch and recordPitchShown share two Settings entries, a last-shown timestamp and a
 * multiplier. The wait between prompts is six hours times the stored multiplier, and prompting
 * stops once the multiplier reaches 3. A HomeMonitor built with this activity runs between onStart
 * and onStop, and onUpdate treats its callback as the launcher choice. Both choice handlers log
 * analytics and end with finishAndRemoveTask.
 */
package com.belmerix.launcher3.welcome;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.android.launcher3.R;
import com.android.launcher3.Utilities;
import com.belmerix.launcher3.HubLauncher;
import com.belmerix.launcher3.custom.CustomContentProxyActivity;
import com.belmerix.launcher3.settings.Settings;
import com.belmerix.launcher3.util.DefaultLauncherPrompt;
import com.belmerix.launcher3.util.HubActivity;
import com.belmerix.launcher3.util.LauncherSwitcher;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

import app.core.AnalyticsUtilsKt;
import app.core.HomeMonitor;
import app.core.ToolbarNotification;
import app.core.UpdateCallback;

/**
 * Asks the user whether to keep the app as the launcher or to switch to the stand-alone
 * application mode.
 */
public class WelcomePitchLauncherActivity extends HubActivity implements UpdateCallback {
    /**
     * Base wait of six hours; shouldShowPitch multiplies it by the stored multiplier.
     */
    private static final long pitchIntervalMillis = TimeUnit.HOURS.toMillis(6);

    private HomeMonitor pitchHelper;
    /**
     * Lets onResume skip re-hiding the system UI on the first resume, because onCreate has just
     * applied the flags.
     */
    private boolean firstResume = true;

    /** Helpers. */
    private static int getPitchMultiplier(Context context) {
        // Reads 0 when no multiplier is stored, for example after clearPitchState.
        return Settings.getInstance(context).getInt("launcher.last_pitch_multiplier", 0);
    }

    @SuppressWarnings("deprecation")
    private void hideSystemUi() {
        // Hides the navigation bar in immersive mode while keeping the layout stable, so content
        // does not jump when the bar appears or hides.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                        View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                        View.SYSTEM_UI_FLAG_IMMERSIVE);
    }

    /** Public interface. */
    public static void clearPitchState(Context context) {
        // With both keys removed, the next shouldShowPitch sees a zero timestamp and restarts the
        // timer instead of showing the prompt.
        Settings.getInstance(context).remove("launcher.last_pitch_ms");
        Settings.getInstance(context).remove("launcher.last_pitch_multiplier");
    }

    public static boolean shouldShowPitch(Context context) {
        // Never pitch when the launcher check fails or on CN manufacturer devices.
        if (!LauncherSwitcher.isHomeLauncherMissing(context) || Utilities.IS_CN_MANUFACTURER) {
            return false;
        }

        // Determine the last time we presented the user with this pitch.
        if (getPitchMultiplier(context) >= 3) return false;

        // A missing timestamp reads as 0, which the next check treats as "timer not started".
        long lastPitchTimestamp = Settings.getInstance(context)
                .getLong("launcher.last_pitch_ms", 0L);
        // The call that finds no timestamp only starts the timer by recording one, so no prompt
        // appears on that call.
        if (lastPitchTimestamp == 0) {
            recordPitchShown(context);
            return false;
        }

        // If desired, show pitch.
        long delta = System.currentTimeMillis() - lastPitchTimestamp;
        // Example: with multiplier 2 the delta must reach 12 hours (2 × 21,600,000 ms). With
        // multiplier 0 and a stored timestamp the bound is 0, so any non-negative delta passes.
        return delta >= (pitchIntervalMillis * getPitchMultiplier(context));
    }

    public static void recordPitchShown(Context context) {
        Settings.getInstance(context).putLong("launcher.last_pitch_ms",
                System.currentTimeMillis());
        Settings.getInstance(context).incrementInt("launcher.last_pitch_multiplier", 0);
    }

    static void start(Context context) {
        Intent intent = new Intent(context, WelcomePitchLauncherActivity.class);
        // NEW_TASK lets callers start this activity from a Context that is not an Activity.
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /** HubActivity implementation. */
    @Override
    public String getScreenName() {
        // Also sent as the "screen" value of the event logged in onUpdate.
        return "pitch_launcher";
    }

    /** UpdateCallback implementation. */
    @Override
    public void onUpdate() {
        // The monitor callback counts as choosing to keep launcher mode; null is passed because no
        // view was tapped.
        onEvent("home_button_pressed",
                Collections.singletonMap("screen", getScreenName()));
        onRetainLauncherApplication(null);
    }

    /** Activity implementation. */
    @Override
    public void onBackPressed() {
        // No back, you _must_ pick an available option.
    }

    /** Hooked event listeners. */
    public void onConvertToStandAloneApplication(View view) {
        // On any exception the handler shows a toast, tries to undo the component change and then
        // falls back to the launcher choice.
        try {
            // The catch block calls this again with false to reverse the change.
            LauncherSwitcher.setLauncherComponents(this, true);
            DefaultLauncherPrompt.helper.cancelReminder(this);
            ToolbarNotification.refresh(this);

            HubLauncher.setHasLoggedConversionEvent(this,
                    "launcher.has_pitched_launcher_app");
            AnalyticsUtilsKt.setUserProperty(this, "app_mode_initial", "stand_alone");
            onEvent("pitch_complete", Collections.singletonMap("type",
                    "stand_alone"));
            CustomContentProxyActivity.start(this);
            finishAndRemoveTask();
        } catch (Exception e) {
            e.getMessage();
            Toast.makeText(this, R.string.toast_an_error_occurred, Toast.LENGTH_SHORT).show();
            try {
                LauncherSwitcher.setLauncherComponents(this, false);
            } catch (Exception innerException) {
                // Ignored; the launcher mode is kept below either way.
            } finally {
                // Runs in finally so the launcher choice still completes and the activity still
                // finishes even if the undo itself throws.
                onRetainLauncherApplication(view);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        hideSystemUi();
        super.onCreate(savedInstanceState);
        onEvent("pitch_start");
        // Created once per activity instance; onStart and onStop start and stop it as the screen
        // becomes visible or hidden.
        pitchHelper = new HomeMonitor(this, this);
        setContentView(R.layout.activity_welcome_pitch_launcher);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!firstResume) hideSystemUi();
        firstResume = false;
    }

    public void onRetainLauncherApplication(View view) {
        HubLauncher.setHasLoggedConversionEvent(this,
                "launcher.has_pitched_launcher_app");
        AnalyticsUtilsKt.setUserProperty(this, "app_mode_initial", "launcher");
        onEvent("pitch_complete", Collections.singletonMap("type",
                "launcher"));
        // Sends the user to the home screen before this task is removed.
        startActivity(Utilities.getHomeIntent(this));
        finishAndRemoveTask();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Relies on onCreate having created pitchHelper, which the activity lifecycle runs first.
        pitchHelper.start();
    }

    @Override
    protected void onStop() {
        super.onStop();
        pitchHelper.stop();
    }
}
