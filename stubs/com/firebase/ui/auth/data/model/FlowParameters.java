/*
 * Stand-in for FirebaseUI Auth's FlowParameters (com.firebaseui:firebase-ui-auth); see AuthUI.
 * The settings of one sign-in flow.
 */
package com.firebase.ui.auth.data.model;

public class FlowParameters {
    public final String appName;
    private final boolean enableAnonymousUpgrade;

    public FlowParameters(String appName, boolean enableAnonymousUpgrade) {
        this.appName = appName;
        this.enableAnonymousUpgrade = enableAnonymousUpgrade;
    }

    public boolean isAnonymousUpgradeEnabled() {
        return enableAnonymousUpgrade;
    }
}
