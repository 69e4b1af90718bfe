/*
 * Stand-in for GDPRPreperationData of GDPRDialog (com.michaelflisar.gdprdialog), which no registry
 * serves. See com.michaelflisar.gdprdialog.GDPR.
 */
package com.michaelflisar.gdprdialog.helper;

import com.michaelflisar.gdprdialog.GDPRLocation;

/** What was found out before asking for consent. */
public class GDPRPreperationData {
    private final GDPRLocation location;

    public GDPRPreperationData(GDPRLocation location) {
        this.location = location;
    }

    public GDPRLocation getLocation() {
        return location;
    }
}
