/*
 * Stand-in for a class of GDPRDialog (com.michaelflisar.gdprdialog), which no registry serves; the
 * app names it under this minified name in app.core. See com.michaelflisar.gdprdialog.aux.
 */
package app.core;

import com.michaelflisar.gdprdialog.GDPRNetwork;

/** GDPRDefinitions: the networks the dialog can name. */
public final class ou {
    public static final GDPRNetwork g = new GDPRNetwork("AdMob", "https://policies.google.com/privacy", true);
    public static final GDPRNetwork h = new GDPRNetwork("AppLovin", "https://www.applovin.com/privacy/", true);
    public static final GDPRNetwork t = new GDPRNetwork("Facebook", "https://www.facebook.com/about/privacy/", true);
    public static final GDPRNetwork u = new GDPRNetwork("Firebase", "https://firebase.google.com/support/privacy/", false);
    public static final GDPRNetwork v = new GDPRNetwork("Adjust", "https://www.adjust.com/terms/privacy-policy/", false);
    public static final GDPRNetwork w = new GDPRNetwork("MoPub", "https://www.mopub.com/legal/privacy/", true);
    public static final GDPRNetwork x = new GDPRNetwork("Verizon Media", "https://www.verizonmedia.com/policies/", true);

    private ou() {
    }
}
