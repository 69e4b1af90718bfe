/*
 * Shows a non-cancellable progress dialog with a message and a light or dark theme, kept across
 * configuration changes. The factory methods all go through newInstanceWithCancelListener, which
 * stores the message and the theme flag in the arguments. onCreateDialog falls back to a default
 * message and the light theme when these are absent. setRetainInstance keeps the same fragment
 * instance, and onDestroyView clears the dismiss message so the retained dialog is not dismissed
 * when its view is destroyed on rotation.
 */
package com.belmerix.launcher3.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.belmerix.launcher3.R;

public class ProgressDialogFragment extends DialogFragment {

    public static final String TAG = "ProgressDialogFragment";

    /**
     * Held only in memory, not in the arguments: it survives rotation through the retained
     * instance but not recreation of the process.
     */
    private DialogInterface.OnCancelListener cancelListener;

    public static ProgressDialogFragment newInstance(String message) {
        return newInstanceWithCancelListener(message, false, null);
    }

    public static ProgressDialogFragment newInstanceWithTheme(String message, boolean darkTheme) {
        return newInstanceWithCancelListener(message, darkTheme, null);
    }

    public static ProgressDialogFragment newInstanceWithCancelListener(String message, boolean darkTheme, DialogInterface.OnCancelListener cancelListener) {
        ProgressDialogFragment dialog = new ProgressDialogFragment();
        Bundle args = new Bundle();
        args.putString("message", message);
        args.putBoolean("dark_theme", darkTheme);
        dialog.setArguments(args);
        dialog.setCancelListener(cancelListener);
        return dialog;
    }

    public void setCancelListener(DialogInterface.OnCancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    /**
     * Back and outside taps are turned off in onCreateDialog, so this runs when the dialog is
     * cancelled from code; the listener is called after the default handling.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (cancelListener != null) {
            cancelListener.onCancel(dialog);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String message = getString(R.string.progress_default_message);
        int theme = R.style.ProgressDialogTheme_Light;

        if (getArguments() != null) {
            if (getArguments().containsKey("message")) {
                message = getArguments().getString("message");
            }
            if (getArguments().containsKey("dark_theme")) {
                if (getArguments().getBoolean("dark_theme", false)) {
                    theme = R.style.ProgressDialogTheme_Dark;
                }
            }
        }

        View view = View.inflate(requireActivity(), R.layout.dialog_progress, null);
        ((TextView) view.findViewById(R.id.progress_message)).setText(message);

        Dialog dialog = new AlertDialog.Builder(requireActivity(), theme)
                .setView(view)
                .create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        // The fragment's own cancelable flag is also set, because DialogFragment applies that flag
        // to the dialog it shows.
        setCancelable(false);
        return dialog;
    }

    @Override
    public void onDestroyView() {
        Dialog dialog = getDialog();
        if (dialog != null && getRetainInstance()) {
            dialog.setDismissMessage(null);
        }
        super.onDestroyView();
    }
}
