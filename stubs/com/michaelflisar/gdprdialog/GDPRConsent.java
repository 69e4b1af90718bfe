/*
 * Stand-in for GDPRDialog (com.michaelflisar.gdprdialog), which no registry serves. Only the
 * members that the app calls. See GDPR for how consent is kept.
 */
package com.michaelflisar.gdprdialog;

public enum GDPRConsent {
    UNKNOWN(false),
    NO_CONSENT(false),
    NON_PERSONAL_CONSENT_ONLY(false),
    PERSONAL_CONSENT(true),
    AUTOMATIC_PERSONAL_CONSENT(true);

    private final boolean personalConsent;

    GDPRConsent(boolean personalConsent) {
        this.personalConsent = personalConsent;
    }

    public boolean isPersonalConsent() {
        return personalConsent;
    }
}
