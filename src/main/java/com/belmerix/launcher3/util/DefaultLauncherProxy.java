/*
 * Asks the system to make this app the home app, then returns to the launcher. On Q and newer it
 * shows a styled explanation and launches the home-role request; older versions launch a home
 * chooser. A result callback, or a second onResume after the request screen is left, starts
 * HubLauncher and finishes. The resumed and stopped flags and the "from" tag are kept in saved
 * state, so a recreated instance neither relaunches the request nor treats its next resume as the
 * first.
 */
package com.belmerix.launcher3.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.View;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.android.launcher3.R;
import com.belmerix.launcher3.HubLauncher;

import app.core.AnalyticsUtilsKt;
import com.belmerix.launcher3.settings.Settings;
import app.core.DialogTextStyler;
import app.core.BaseActivity;

public class DefaultLauncherProxy extends BaseActivity {
    /**
     * Set after the first onResume, so a later resume means the user has come back from the
     * request screen.
     */
    private boolean resumed;
    /**
     * Set after the first onStop; later stops refresh the reminder.
     */
    private boolean stopped;
    private String from;

    private final ActivityResultLauncher homeRoleLauncher;
    private final ActivityResultLauncher homeChooserLauncher;

    public DefaultLauncherProxy() {
        super();

        // Registered in the constructor because ActivityResult launchers must be registered before
        // the activity reaches STARTED, or registration throws.
        homeRoleLauncher = this.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onRoleResult);
        homeChooserLauncher = this.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onChooserResult);

        resumed = stopped = false;
    }

    private void onRoleResult(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK) {
            onEvent("launcher_set_as_default");
            AnalyticsUtilsKt.trackConversionOnce(this, Settings.getInstance(this).getPrefs(), "conversion_set_as_default");
        } else {
            onEvent("launcher_not_set_as_default");
        }

        // Whatever the answer, the launcher is brought back and this screen closed.
        HubLauncher.start(this);
        finish();
    }

    private void onChooserResult(ActivityResult result) {
        // The chooser's result code is not examined; every outcome returns to the launcher.
        HubLauncher.start(this);
        finish();
    }

    public static void start(final Context context, final String from) {
        Intent intent = new Intent(context, DefaultLauncherProxy.class);
        intent.putExtra("from", from);
        // CLEAR_TASK with NEW_TASK clears the task this activity starts in, so back does not lead
        // to screens left in it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Priority is saved state, then the intent extra, then "home_scr" as the default source
        // tag.
        from = (savedInstanceState != null && savedInstanceState.containsKey("from")) ?
                savedInstanceState.getString("from") :
                (getIntent() != null && getIntent().hasExtra("from")) ? getIntent().getStringExtra("from") : "home_scr";

        if (savedInstanceState != null) {
            resumed = savedInstanceState.getBoolean("resumed", false);
            stopped = savedInstanceState.getBoolean("stopped", false);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            DialogTextStyler textStyler = new DialogTextStyler(this);
            View view = textStyler.getView();

            String message = getString(R.string._2_tap_sad);
            SpannableString spannableString = new SpannableString(message);
            // The styled range starts at the first double quote and runs to the end of the
            // message.
            int pos1 = message.indexOf("\"");
            int pos2 = message.length();
            textStyler.applyStyle(spannableString, pos1, pos2);
            ((TextView) view.findViewById(R.id.text2)).setText(spannableString);

            setContentView(view);

            // Only on a fresh start: after recreation a pending result still reaches the
            // re-registered launcher, and launching again would show a second request.
            if (savedInstanceState == null) {
                homeRoleLauncher.launch(DefaultLauncherActivityHomeRole.createIntent(this, from));
            }
        } else if (savedInstanceState == null) {
            homeChooserLauncher.launch(DefaultLauncherActivityHomeChooser.createIntent(this, from));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Resumed again after the picker was left: go back to the launcher
        if (resumed) {
            HubLauncher.start(this);
            finish();
        }

        resumed = true;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("from", from);
        outState.putBoolean("resumed", resumed);
        outState.putBoolean("stopped", stopped);
    }

    @Override
    protected void onStop() {
        super.onStop();

        // The first stop is ignored; on each later one any pending reminder is cancelled and a new
        // one scheduled only while this app is not the default launcher.
        if (stopped) {
            DefaultLauncherPrompt.helper.cancelReminder(this);

            if (!DefaultLauncherPrompt.helper.isDefaultLauncher(this)) {
                DefaultLauncherPrompt.helper.scheduleReminder(this);
            }
        }

        stopped = true;
    }
}
