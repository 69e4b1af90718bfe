/*
 * Cancelable dialog with the app name as title and a justification message, which reports the
 * user's choice to an optional DialogListener. OK calls onConfirmed, the cancel button calls
 * onDeclined, and back or an outside touch calls onCancelled.
 */
package com.belmerix.launcher3.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.android.launcher3.R;

/**
 * Dialog to use for asking the user to set this as the default launcher.
 */
public class SetAsDefaultDialog extends Dialog implements DialogInterface.OnCancelListener {
    private DialogListener listener;

    public SetAsDefaultDialog(@NonNull Context context) {
        this(context, R.style.FeatureTheme_Dialog_Alert_SetAsDefault);
    }

    public SetAsDefaultDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);

        setContentView(R.layout.dialog_set_as_default);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        // Registered on itself so back presses and outside touches reach onCancel; the buttons use
        // dismiss() rather than cancel(), so they never also trigger onCancelled.
        setOnCancelListener(this);

        String          appName, tmp;
        TextView        textView;

        // Title
        appName = context.getString(R.string.app_name);
        textView = findViewById(R.id.title);
        textView.setText(appName);

        // Message
        tmp = context.getString(R.string.set_as_default_launcher_justification);
        textView = findViewById(R.id.message);
        textView.setText(tmp);

        findViewById(R.id.button_ok).setOnClickListener(this::onOkClicked);
        findViewById(R.id.button_cancel).setOnClickListener(this::onCancelClicked);
    }

    private void onOkClicked(View view) {
        if (listener != null) {
            listener.onConfirmed();
        }

        dismiss();
    }

    private void onCancelClicked(View view) {
        if (listener != null) {
            listener.onDeclined();
        }

        dismiss();
    }

    /**
     * Returns this for chaining, e.g. new SetAsDefaultDialog(ctx).setListener(l).show(); with no
     * listener the buttons still dismiss but report nothing.
     */
    public SetAsDefaultDialog setListener(DialogListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (listener != null) {
            listener.onCancelled();
        }
    }

    public interface DialogListener {
        void onConfirmed();
        void onDeclined();
        void onCancelled();
    }
}
