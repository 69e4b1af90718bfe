/*
 * Stand-in for GDPRDialog (com.michaelflisar.gdprdialog), which no registry serves. Only the
 * members that the app calls. See GDPR for how consent is kept.
 */
package com.michaelflisar.gdprdialog;

/** An ad or analytics network named in the dialog. */
public class GDPRNetwork {
    private final String name;
    private final String link;
    private final boolean isAdNetwork;

    public GDPRNetwork(String name, String link, boolean isAdNetwork) {
        this.name = name;
        this.link = link;
        this.isAdNetwork = isAdNetwork;
    }

    public String getName() {
        return name;
    }

    public String getLink() {
        return link;
    }

    public boolean isAdNetwork() {
        return isAdNetwork;
    }
}
