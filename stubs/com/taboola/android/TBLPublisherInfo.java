/*
 * Stand-in for the Taboola Android SDK (com.taboola.android), which no registry serves. Only the
 * members that the app calls.
 */
package com.taboola.android;

public class TBLPublisherInfo {

    private final String publisherName;

    public TBLPublisherInfo(String publisherName) {
        this.publisherName = publisherName;
    }

    public String getPublisherName() {
        return publisherName;
    }
}
