/*
 * Stand-in for GDPRDialog (com.michaelflisar.gdprdialog), which no registry serves. Only the
 * members that the app calls; the few whose name in the library is not known keep the minified
 * name that the app calls them by. See GDPR for how consent is kept.
 */
package com.michaelflisar.gdprdialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialogFragment;

import java.util.ArrayList;
import java.util.List;

/** The consent dialog: the user allows personal ads or only non-personal ones. */
public class GDPRDialog extends AppCompatDialogFragment {
    private GDPRSetup setup;
    private GDPRLocation location = GDPRLocation.UNDEFINED;
    private GDPR.IGDPRCallback callback;

    public static GDPRDialog newInstance(GDPRSetup setup, GDPRLocation location, boolean forceActivity) {
        GDPRDialog dialog = new GDPRDialog();
        dialog.setup = setup;
        dialog.location = location;
        return dialog;
    }

    /** Who is told the consent given (the activity's callback). */
    public void U(GDPR.IGDPRCallback callback) {
        this.callback = callback;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        List<String> names = new ArrayList<>();
        if (setup != null) {
            for (GDPRNetwork network : setup.getNetworks()) {
                names.add(network.getName());
            }
        }
        setCancelable(setup == null || !setup.isForceSelection());
        int theme = setup != null ? setup.getCustomDialogTheme() : 0;
        AlertDialog.Builder builder = theme != 0 ? new AlertDialog.Builder(requireContext(), theme) : new AlertDialog.Builder(requireContext());
        String message = "We and our partners (" + String.join(", ", names) + ") use data to personalize ads.";
        if (setup != null && setup.getPolicyLink() != null) {
            message += "\n\n" + setup.getPolicyLink();
        }
        return builder.setTitle("Your privacy")
                .setMessage(message)
                .setPositiveButton("Yes, continue", (d, w) -> onConsent(GDPRConsent.PERSONAL_CONSENT))
                .setNegativeButton("No, show non-personalized ads", (d, w) -> onConsent(GDPRConsent.NON_PERSONAL_CONSENT_ONLY))
                .create();
    }

    private void onConsent(GDPRConsent consent) {
        GDPRConsentState state = new GDPRConsentState(consent, location, System.currentTimeMillis());
        GDPR.getInstance().setConsent(state);
        if (callback != null) {
            callback.onConsentInfoUpdate(state, location != GDPRLocation.NOT_IN_EAA);
        }
    }
}
