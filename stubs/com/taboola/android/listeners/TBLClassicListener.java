/*
 * Stand-in for the Taboola Android SDK (com.taboola.android), which no registry serves. Only the
 * members that the app calls.
 */
package com.taboola.android.listeners;

public abstract class TBLClassicListener {

    public void onAdReceiveSuccess() {
    }

    public void onAdReceiveFail(String error) {
    }

    /**
     * @return true to let the SDK open the clicked item itself
     */
    public boolean onItemClick(String placementName, String itemId, String clickUrl,
            boolean isOrganic, String customData) {
        return true;
    }
}
