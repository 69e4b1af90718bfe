/*
 * Stand-in for GDPRDefinitions of GDPRDialog (com.michaelflisar.gdprdialog), which no registry
 * serves. See GDPR. Networks whose name in the library is not known keep the minified name that
 * the app reads.
 */
package com.michaelflisar.gdprdialog;

/** The networks the dialog can name. */
public final class GDPRDefinitions {
    public static final GDPRNetwork ADMOB = new GDPRNetwork("AdMob", "https://policies.google.com/privacy", true);
    public static final GDPRNetwork APPLOVIN = new GDPRNetwork("AppLovin", "https://www.applovin.com/privacy/", true);
    public static final GDPRNetwork FAN = new GDPRNetwork("Facebook", "https://www.facebook.com/about/privacy/", true);
    public static final GDPRNetwork u = new GDPRNetwork("Firebase", "https://firebase.google.com/support/privacy/", false);
    public static final GDPRNetwork v = new GDPRNetwork("Adjust", "https://www.adjust.com/terms/privacy-policy/", false);
    public static final GDPRNetwork MOPUB = new GDPRNetwork("MoPub", "https://www.mopub.com/legal/privacy/", true);
    public static final GDPRNetwork x = new GDPRNetwork("Verizon Media", "https://www.verizonmedia.com/policies/", true);

    private GDPRDefinitions() {
    }
}
