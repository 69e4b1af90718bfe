/*
 * Stand-in for GDPRDialog (com.michaelflisar.gdprdialog), which no registry serves. Only the
 * members that the app calls. See GDPR for how consent is kept.
 */
package com.michaelflisar.gdprdialog;

/** Ways to find out where the user is. */
public enum GDPRLocationCheck {
    INTERNET,
    TELEPHONY_MANAGER,
    TIMEZONE,
    LOCALE;

    public static final GDPRLocationCheck[] DEFAULT_WITH_FALLBACKS = {INTERNET, TELEPHONY_MANAGER, TIMEZONE, LOCALE};
}
