/*
 * Stand-in for a class of GDPRDialog (com.michaelflisar.gdprdialog), which no registry serves; the
 * app names it under this minified name in app.core. See com.michaelflisar.gdprdialog.aux.
 */
package app.core;

import com.michaelflisar.gdprdialog.GDPRConsent;
import com.michaelflisar.gdprdialog.GDPRLocation;

/** GDPRConsentState: the consent given, where, and when. */
public class nu {
    private final GDPRConsent consent;
    private final GDPRLocation location;
    private final long date;

    public nu(GDPRConsent consent, GDPRLocation location, long date) {
        this.consent = consent;
        this.location = location;
        this.date = date;
    }

    /** getConsent(). */
    public GDPRConsent a() {
        return consent;
    }

    public GDPRLocation getLocation() {
        return location;
    }

    public long getDate() {
        return date;
    }
}
