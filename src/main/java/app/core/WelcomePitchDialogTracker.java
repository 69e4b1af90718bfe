/*
 * Shows a set-as-default-launcher dialog when a matching activity resumes and the welcome pitch
 * says it should, and tears the dialog down on pause. onActivityResumed schedules showDialog on a
 * Handler after 750 ms. onActivityPaused cancels any pending show and dismisses an open dialog, so
 * a quick pause keeps it from appearing. Each dialog outcome and its showing are logged through
 * FirebaseRequests, and showing also records the pitch as shown.
 */
package app.core;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Handler;

import androidx.fragment.app.FragmentActivity;

import com.belmerix.launcher3.util.LauncherSwitcher;
import com.belmerix.launcher3.util.SetAsDefaultDialog;
import com.belmerix.launcher3.welcome.WelcomePitchLauncherActivity;
import com.belmerix.utilities.reporting.FirebaseRequests;

import java.util.Collections;
import java.util.Map;

import timber.log.Timber;

public class WelcomePitchDialogTracker extends ActivityLifecycleAdapter
{

    /**
     * Created with no looper argument, so it posts to the looper of the thread that constructs the
     * tracker.
     */
    private final Handler handler = new Handler();

    private final Class activityClass;

    /**
     * The dialog currently open, or null; each listener callback and onActivityPaused clear it.
     */
    private SetAsDefaultDialog dialog;


    public WelcomePitchDialogTracker(Class activityClass)
    {
        this.activityClass = activityClass;
    }


    private void showDialogForActivity(Activity activity)
    {
        // The cast throws ClassCastException for an activity that is not a FragmentActivity.
        showDialog((FragmentActivity) activity);
    }

    private void onDialogShown(FragmentActivity activity, DialogInterface dialogInterface)
    {
        logDialogEvent(activity, "default_dialog_interaction", Collections.singletonMap("action", "shown"));
        WelcomePitchLauncherActivity.recordPitchShown(activity);
    }



    private void logDialogEvent(Activity activity, String event, Map attributes) {

        FirebaseRequests firebaseRequests = FirebaseRequests.getInstance(activity);
        if (firebaseRequests != null) {
            // Null or empty attributes log the bare event name.
            if (attributes == null || attributes.size() <= 0) {
                firebaseRequests.logEvent(event);
            } else {
                firebaseRequests.logEventWithAttributes(event, attributes);
            }
        }
    }

    private void showDialog(final FragmentActivity activity)
    {
        (dialog = new SetAsDefaultDialog(activity)
                .setListener(new SetAsDefaultDialog.DialogListener()
                {
                    @Override
                    public void onCancelled()
                    {
                        Timber.e("onCancelled: remind me later");
                        logDialogEvent(activity, "default_dialog_interaction", Collections.singletonMap("action", "cancel"));
                        dialog = null;
                    }

                    @Override
                    public void onConfirmed()
                    {

                        logDialogEvent(activity, "default_dialog_interaction", Collections.singletonMap("action", "ok"));
                        dialog = null;
                        LauncherSwitcher.enableHomeLauncher(activity);
                    }

                    @Override
                    public void onDeclined()
                    {
                        Timber.e("onNegativeButtonClick: remind me later");
                        logDialogEvent(activity, "default_dialog_interaction", Collections.singletonMap("action", "no"));
                        dialog = null;
                    }
                }))
        .setOnShowListener(dialogInterface -> this.onDialogShown(activity, dialogInterface));
        dialog.show();
    }

    @Override
    public void onActivityPaused(Activity activity)
    {
        // A null token removes every pending callback on this handler, including a scheduled
        // dialog.
        handler.removeCallbacksAndMessages(null);
        if (dialog != null)
        {
            if (dialog.isShowing())
            {
                dialog.dismiss();
            }
            dialog = null;
        }
    }

    @Override
    public void onActivityResumed(final Activity activity)
    {


        // isAssignableFrom is true when the resumed activity's class equals activityClass or is a
        // superclass of it.
        if (activity.getClass().isAssignableFrom(activityClass) && WelcomePitchLauncherActivity.shouldShowPitch(activity))
        {
            handler.postDelayed(() -> showDialogForActivity(activity), 750);
        }
    }

}
