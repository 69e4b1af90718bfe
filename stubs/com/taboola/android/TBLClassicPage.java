/*
 * Stand-in for the Taboola Android SDK (com.taboola.android), which no registry serves. Only the
 * members that the app calls.
 */
package com.taboola.android;

import android.content.Context;

import com.taboola.android.listeners.TBLClassicListener;

public class TBLClassicPage {

    private final String pageUrl;
    private final String pageType;

    TBLClassicPage(String pageUrl, String pageType) {
        this.pageUrl = pageUrl;
        this.pageType = pageType;
    }

    public TBLClassicUnit build(Context context, String placement, String mode, int placementType,
            TBLClassicListener listener) {
        TBLClassicUnit unit = new TBLClassicUnit(context, listener);
        unit.setPlacement(placement);
        return unit;
    }
}
