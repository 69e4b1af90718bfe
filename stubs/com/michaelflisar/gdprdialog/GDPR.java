/*
 * Stand-in for GDPRDialog (com.michaelflisar.gdprdialog), which no registry serves. Only the
 * members that the app calls; the few whose name in the library is not known keep the minified
 * name that the app calls them by. See GDPR for how consent is kept.
 */
package com.michaelflisar.gdprdialog;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.michaelflisar.gdprdialog.helper.GDPRPreperationData;

/**
 * The library's entry point. The consent is kept in the app's preferences. The user's
 * location cannot be looked up here, so it stays undefined (treated as maybe in the EEA).
 */
public class GDPR {
    private static final String PREFS = "gdpr_preferences";
    private static final GDPR instance = new GDPR();

    private SharedPreferences preferences;
    private IGDPRLogger logger;

    private GDPR() {
    }

    public static GDPR getInstance() {
        return instance;
    }

    public boolean isInitialised() {
        return preferences != null;
    }

    public GDPR init(Context context) {
        preferences = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        return this;
    }

    public GDPR setLogger(IGDPRLogger logger) {
        this.logger = logger;
        return this;
    }

    public GDPRConsentState getConsentState() {
        if (preferences == null) {
            return new GDPRConsentState(GDPRConsent.UNKNOWN, GDPRLocation.UNDEFINED, 0);
        }
        return new GDPRConsentState(GDPRConsent.values()[preferences.getInt("consent", GDPRConsent.UNKNOWN.ordinal())],
                GDPRLocation.values()[preferences.getInt("location", GDPRLocation.UNDEFINED.ordinal())],
                preferences.getLong("date", 0));
    }

    void setConsent(GDPRConsentState state) {
        preferences.edit()
                .putInt("consent", state.getConsent().ordinal())
                .putInt("location", state.getLocation().ordinal())
                .putLong("date", state.getDate())
                .apply();
        if (logger != null) {
            logger.debug("GDPR", "consent saved: " + state.getConsent());
        }
    }

    /** Whether the user is known to be outside the EEA. */
    public boolean a() {
        return getConsentState().getLocation() == GDPRLocation.NOT_IN_EAA;
    }

    /**
     * With no consent yet, the activity is told to ask for it; else it is told the consent it has.
     */
    public void checkIfNeedsToBeShown(Activity activity, GDPRSetup setup) {
        if (!(activity instanceof IGDPRCallback)) {
            return;
        }
        IGDPRCallback callback = (IGDPRCallback) activity;
        GDPRConsentState state = getConsentState();
        if (state.getConsent() == GDPRConsent.UNKNOWN) {
            callback.onConsentNeedsToBeRequested(new GDPRPreperationData(GDPRLocation.UNDEFINED));
        } else {
            callback.onConsentInfoUpdate(state, false);
        }
    }

    public interface IGDPRLogger {
        void error(String tag, String msg, Throwable tr);

        void debug(String tag, String info);
    }

    public interface IGDPRCallback {
        void onConsentNeedsToBeRequested(GDPRPreperationData data);

        void onConsentInfoUpdate(GDPRConsentState consentState, boolean isNewState);
    }
}
