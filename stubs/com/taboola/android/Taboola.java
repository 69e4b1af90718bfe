/*
 * Stand-in for the Taboola Android SDK (com.taboola.android), which no registry serves. Only the
 * members that the app calls. It serves no ads: every unit reports that no content was received.
 */
package com.taboola.android;

public final class Taboola {

    private static TBLPublisherInfo publisherInfo;

    private Taboola() {
    }

    public static void init(TBLPublisherInfo info) {
        publisherInfo = info;
    }

    public static TBLClassicPage getClassicPage(String pageUrl, String pageType) {
        return new TBLClassicPage(pageUrl, pageType);
    }
}
