/*
 * Switches which of two activities acts as this app's home entry: the activity that the home
 * intent resolves to, or CustomContentProxyActivity. The switch works by enabling one component
 * and disabling the other through PackageManager. Each public enable method shows a progress
 * dialog, flips the components, cancels the default-launcher reminder and refreshes the toolbar
 * notification. After 2.5 seconds it dismisses the dialog, starts the new entry and finishes the
 * current task. On an exception it shows a toast, tries to flip the components back and dismisses
 * the dialog.
 */
package com.belmerix.launcher3.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.android.launcher3.R;
import com.android.launcher3.Utilities;
import com.belmerix.launcher3.custom.CustomContentProxyActivity;
import com.belmerix.launcher3.dialogs.ProgressAlertDialog;
import com.belmerix.launcher3.welcome.WelcomePitchLauncherActivity;

import app.core.ToolbarNotification;

public abstract class LauncherSwitcher  {

    /**
     * dismissAllowingStateLoss lets the dismissal go through even after the activity has saved its
     * state; a null dialog is skipped and exceptions are dropped.
     */
    private static void dismissQuietly(DialogFragment dialog){
        if (null != dialog){
            try {
                dialog.dismissAllowingStateLoss();
            } catch (Exception ignored){}
        }
    }

    private static void launchCustomContent(ProgressAlertDialog dialog,
                                            FragmentActivity activity){
        dismissQuietly(dialog);
        CustomContentProxyActivity.start(activity);
        // finishAffinity closes this activity and those below it in the task that share its
        // affinity, so the custom content entry takes over.
        activity.finishAffinity();
    }

    private static void launchHomeWithPrompt(ProgressAlertDialog dialog,
                                             FragmentActivity activity){
        dismissQuietly(dialog);
        // The "prompt_default" extra is set to true on the home intent.
        activity.startActivity(Utilities.getHomeIntent(activity)
                .putExtra("prompt_default", true));
        activity.finishAndRemoveTask();
    }

    public static boolean isHomeLauncherMissing(Context context){
        // if nothing resolves the home intent, no home activity is available
        Intent homeIntent = Utilities.getHomeIntent(context);
        // With flags 0, disabled components are not matched, so this returns true when no enabled
        // activity answers the home intent.
        ResolveInfo homeTarget = context.getPackageManager()
                .resolveActivity(homeIntent, 0);
        return homeTarget == null;
    }

   public  static void enableCustomContent(FragmentActivity activity){
        ProgressAlertDialog launching = null;
        try {
            launching = ProgressAlertDialog.newInstance(activity.getString(R.string.applying));
            launching.show(activity.getSupportFragmentManager(),
                    ProgressAlertDialog.class.getSimpleName());
            setLauncherComponents(activity, true);
            DefaultLauncherPrompt.helper.cancelReminder(activity);
            ToolbarNotification.refresh(activity);
            WelcomePitchLauncherActivity.clearPitchState(activity);
            // The lambda needs an effectively final reference, and launching is reassigned, so a
            // copy is taken.
            ProgressAlertDialog pdf = launching;
            // 2500 ms after the switch, the dialog is dismissed and the custom content activity is
            // started.
            new Handler().postDelayed(() -> launchCustomContent(pdf,
                    activity), 2500);
        } catch (Exception e){
            String message = e.getMessage();
            Toast.makeText(activity,
                    R.string.toast_an_error_occurred, Toast.LENGTH_SHORT)
                    .show();
            try {
                // The rollback re-enables the home activity; an error here is ignored, and finally
                // still dismisses the dialog.
                setLauncherComponents(activity, false);
            } catch (Exception ignored){
            } finally {
                dismissQuietly(launching);
            }
        }
    }

    public  static void enableHomeLauncher(FragmentActivity activity){
        ProgressAlertDialog launching = null;
        try {
            launching = ProgressAlertDialog.newInstance(activity.getString(R.string.applying));
            launching.show(activity.getSupportFragmentManager(),
                    ProgressAlertDialog.class.getSimpleName());
            setLauncherComponents(activity, false);
            DefaultLauncherPrompt.helper helper = DefaultLauncherPrompt.helper;
            helper.cancelReminder(activity);
            ToolbarNotification.refresh(activity);
            // Unlike enableCustomContent, this also resets the preferred home through the prompt
            // helper before relaunching.
            helper.resetPreferredHome(activity);
            ProgressAlertDialog pdf = launching;
            new Handler().postDelayed(() -> launchHomeWithPrompt(pdf,
                    activity), 2500);
        } catch (Exception e){
            String message = e.getMessage();
            Toast.makeText(activity,
                    R.string.toast_an_error_occurred, Toast.LENGTH_SHORT)
                    .show();
            try {
                // The rollback restores custom content, the reverse of the failed switch.
                setLauncherComponents(activity, true);
            } catch (Exception ignored){
            } finally {
                dismissQuietly(launching);
            }
        }
    }

    public static void setLauncherComponents(Context context, boolean useCustomContent){

        // resolve the home activity, including disabled components
        Intent homeIntent = Utilities.getHomeIntent(context);
        // MATCH_DISABLED_COMPONENTS lets the home activity be found while it is disabled, which is
        // its state when switching back to it. If nothing resolves, homeTarget is null and the
        // next line throws, which the enable methods catch.
        ResolveInfo homeTarget = context.getPackageManager()
                .resolveActivity(homeIntent, PackageManager.MATCH_DISABLED_COMPONENTS);
        // The resolved class name is paired with this app's package from context.
        ComponentName launcherComponent = new ComponentName(
               context, homeTarget.activityInfo.name);
        ComponentName customComponent = new ComponentName(context,
                CustomContentProxyActivity.class);

        // Each branch enables its target before disabling the other one, so between the two calls
        // both components are enabled rather than neither. DONT_KILL_APP keeps the app process
        // running after each change.
        if (useCustomContent){
            // enable custom content activity and disable home activity
            context.getPackageManager()
                    .setComponentEnabledSetting(
                            customComponent,
                            PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                            PackageManager.DONT_KILL_APP);

            context.getPackageManager()
                    .setComponentEnabledSetting(
                            launcherComponent,
                            PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                            PackageManager.DONT_KILL_APP);
        } else {
            // enable home activity and disable custom content activity
            context.getPackageManager()
                    .setComponentEnabledSetting(
                            launcherComponent,
                            PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                            PackageManager.DONT_KILL_APP);

            context.getPackageManager()
                    .setComponentEnabledSetting(
                            customComponent,
                            PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                            PackageManager.DONT_KILL_APP);
        }
    }

}
