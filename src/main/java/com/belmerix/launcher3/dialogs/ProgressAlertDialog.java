/*
 * Shows a modal progress dialog with an optional message that the user cannot dismiss. newInstance
 * stores the message in the arguments and onCreateDialog reads it back. Calling
 * setCancelable(false) on the fragment blocks Back, and setCanceledOnTouchOutside(false) blocks
 * taps outside the dialog.
 */
package com.belmerix.launcher3.dialogs;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import app.core.BundleBuilder;

public class ProgressAlertDialog extends DialogFragment {

    public static ProgressAlertDialog newInstance(String message) {
        ProgressAlertDialog instance = new ProgressAlertDialog();

        instance.setArguments(new BundleBuilder()
                .putString("message", message)
                .build());

        return instance;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ProgressDialog dialog = new ProgressDialog(requireActivity());

        if (getArguments() != null && getArguments().containsKey("message")) {
            dialog.setMessage(getArguments().getString("message"));
        }

        setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        return dialog;
    }
}
