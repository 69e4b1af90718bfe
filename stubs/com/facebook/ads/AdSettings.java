/*
 * Stand-in for the Facebook Audience Network SDK (com.facebook.ads); the served versions lack
 * AdSettings.setDataProcessingOptions. Only the members that the app calls. It has no ads.
 */
package com.facebook.ads;

public final class AdSettings {
    private static String[] dataProcessingOptions = new String[0];
    private static int country = 0;
    private static int state = 0;

    private AdSettings() {
    }

    public static void setDataProcessingOptions(String[] options) {
        dataProcessingOptions = options;
    }

    public static void setDataProcessingOptions(String[] options, int country, int state) {
        dataProcessingOptions = options;
        AdSettings.country = country;
        AdSettings.state = state;
    }
}
