/*
 * Stand-in for GDPRConsentState of GDPRDialog (com.michaelflisar.gdprdialog), which no registry
 * serves. See GDPR.
 */
package com.michaelflisar.gdprdialog;

/** The consent given, where, and when. */
public class GDPRConsentState {
    private final GDPRConsent consent;
    private final GDPRLocation location;
    private final long date;

    public GDPRConsentState(GDPRConsent consent, GDPRLocation location, long date) {
        this.consent = consent;
        this.location = location;
        this.date = date;
    }

    public GDPRConsent getConsent() {
        return consent;
    }

    public GDPRLocation getLocation() {
        return location;
    }

    public long getDate() {
        return date;
    }
}
