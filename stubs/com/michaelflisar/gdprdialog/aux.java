/*
 * Stand-in for GDPRDialog (com.michaelflisar.gdprdialog), which no registry serves. Only the
 * members that the app calls, under the minified names it calls them by (each says which member
 * it is). See aux for how consent is kept.
 */
package com.michaelflisar.gdprdialog;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import app.core.nu;
import app.core.ru_2;

/**
 * GDPR: the library's entry point. The consent is kept in the app's preferences. The user's
 * location cannot be looked up here, so it stays undefined (treated as maybe in the EEA).
 */
public class aux {
    private static final String PREFS = "gdpr_preferences";
    private static final aux instance = new aux();

    private SharedPreferences preferences;
    private AUx logger;

    private aux() {
    }

    /** getInstance(). */
    public static aux f() {
        return instance;
    }

    /** isInitialised(). */
    public boolean j() {
        return preferences != null;
    }

    /** init(Context). */
    public aux h(Context context) {
        preferences = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        return this;
    }

    /** setLogger(IGDPRLogger). */
    public aux i(AUx logger) {
        this.logger = logger;
        return this;
    }

    /** getConsentState(). */
    public nu e() {
        if (preferences == null) {
            return new nu(GDPRConsent.UNKNOWN, GDPRLocation.UNDEFINED, 0);
        }
        return new nu(GDPRConsent.values()[preferences.getInt("consent", GDPRConsent.UNKNOWN.ordinal())],
                GDPRLocation.values()[preferences.getInt("location", GDPRLocation.UNDEFINED.ordinal())],
                preferences.getLong("date", 0));
    }

    void setConsent(nu state) {
        preferences.edit()
                .putInt("consent", state.a().ordinal())
                .putInt("location", state.getLocation().ordinal())
                .putLong("date", state.getDate())
                .apply();
        if (logger != null) {
            logger.debug("GDPR", "consent saved: " + state.a());
        }
    }

    /** Whether the user is known to be outside the EEA. */
    public boolean a() {
        return e().getLocation() == GDPRLocation.NOT_IN_EAA;
    }

    /**
     * checkIfNeedsToBeShown(Activity, GDPRSetup): with no consent yet, the activity is told to ask
     * for it; else it is told the consent it has.
     */
    public void c(Activity activity, GDPRSetup setup) {
        if (!(activity instanceof aUx)) {
            return;
        }
        aUx callback = (aUx) activity;
        nu state = e();
        if (state.a() == GDPRConsent.UNKNOWN) {
            callback.J(new ru_2(GDPRLocation.UNDEFINED));
        } else {
            callback.W(state, false);
        }
    }

    /** IGDPRLogger. */
    public interface AUx {
        void a(String tag, String msg, Throwable tr);

        void debug(String tag, String info);
    }

    /** IGDPRCallback. */
    public interface aUx {
        /** onConsentNeedsToBeRequested(GDPRPreperationData). */
        void J(ru_2 data);

        /** onConsentInfoUpdate(GDPRConsentState, boolean isNewState). */
        void W(nu consentState, boolean isNewState);
    }
}
