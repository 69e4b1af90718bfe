/*
 * Stand-in for FirebaseUI Auth's FlowParameters (com.firebaseui:firebase-ui-auth); see AuthUI.
 * The settings of one sign-in flow, under the minified names the app reads.
 */
package com.firebase.ui.auth.data.model;

public class FlowParameters {
    /** appName. */
    public final String b;
    private final boolean enableAnonymousUpgrade;

    public FlowParameters(String appName, boolean enableAnonymousUpgrade) {
        this.b = appName;
        this.enableAnonymousUpgrade = enableAnonymousUpgrade;
    }

    /** isAnonymousUpgradeEnabled(). */
    public boolean d() {
        return enableAnonymousUpgrade;
    }
}
