/*
 * Stand-in for GDPRDialog (com.michaelflisar.gdprdialog), which no registry serves. Only the
 * members that the app calls. See GDPR for how consent is kept.
 */
package com.michaelflisar.gdprdialog;

import java.util.Arrays;
import java.util.List;

/** What the consent dialog asks about and how it looks. */
public class GDPRSetup {
    private final List<GDPRNetwork> networks;
    private String policyLink = null;
    /**
     * Only stored: nothing here reads the location checks, the no-consent option or the age
     * confirmation, so no location is looked up and the dialog offers neither choice, unlike in
     * the library.
     */
    private GDPRLocationCheck[] locationChecks = GDPRLocationCheck.DEFAULT_WITH_FALLBACKS;
    private int customDialogTheme = 0;
    private boolean allowNonPersonalizedForPaidVersion = false;
    private boolean forceSelection = false;
    private boolean explicitAgeConfirmation = false;

    public GDPRSetup(GDPRNetwork... networks) {
        this.networks = Arrays.asList(networks);
    }

    public List<GDPRNetwork> getNetworks() {
        return networks;
    }

    public String getPolicyLink() {
        return policyLink;
    }

    public int getCustomDialogTheme() {
        return customDialogTheme;
    }

    public GDPRSetup withPrivacyPolicy(String policyLink) {
        this.policyLink = policyLink;
        return this;
    }

    public GDPRSetup withCheckRequestLocationTypes(GDPRLocationCheck... checks) {
        this.locationChecks = checks;
        return this;
    }

    public GDPRSetup withCustomDialogTheme(int theme) {
        this.customDialogTheme = theme;
        return this;
    }

    public GDPRSetup withAllowNoConsent(boolean allow) {
        this.allowNonPersonalizedForPaidVersion = allow;
        return this;
    }

    public GDPRSetup withForceSelection(boolean force) {
        this.forceSelection = force;
        return this;
    }

    public GDPRSetup withExplicitAgeConfirmation(boolean confirm) {
        this.explicitAgeConfirmation = confirm;
        return this;
    }

    public boolean isForceSelection() {
        return forceSelection;
    }
}
