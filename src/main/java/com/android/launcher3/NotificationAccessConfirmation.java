/*
 * Dialog shown when notification access is missing. Its message names the app through the
 * derived_app_name label, and its positive button opens the system notification-listener settings,
 * passing this app's flattened NotificationListener component under a fragment-argument extra key.
 */
package com.android.launcher3;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.android.launcher3.notification.NotificationListener;

public class NotificationAccessConfirmation extends DialogFragment implements
        DialogInterface.OnClickListener {

    private static final String ACTION_NOTIFICATION_LISTENER_SETTINGS =
            "android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS";
    private static final String EXTRA_FRAGMENT_ARG_KEY = ":settings:fragment_args_key";

    /**
     * Only the positive button is given this listener, so which is never checked.
     * FLAG_ACTIVITY_NEW_TASK starts the settings screen in its own task.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Open the notification setting panel.
        final ComponentName cn =
                new ComponentName(requireActivity(), NotificationListener.class);
        Intent intent = new Intent(ACTION_NOTIFICATION_LISTENER_SETTINGS)
                .putExtra(EXTRA_FRAGMENT_ARG_KEY, cn.flattenToString())
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final String launcherLabel = requireActivity().getString(R.string.derived_app_name);
        // The message resource takes the app label as its format argument.
        final String msg = requireActivity().getString(R.string.msg_missing_notification_access, launcherLabel);

        return new AlertDialog.Builder(requireActivity())
                .setTitle(R.string.title_missing_notification_access)
                .setMessage(msg)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(R.string.title_change_settings, this)
                .create();
    }
}
