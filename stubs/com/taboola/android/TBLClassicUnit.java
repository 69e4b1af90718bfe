/*
 * Stand-in for the Taboola Android SDK (com.taboola.android), which no registry serves. Only the
 * members that the app calls. It has no ads to show: fetchContent reports a failed receive and
 * the unit stays empty.
 */
package com.taboola.android;

import android.content.Context;
import android.widget.FrameLayout;

import com.taboola.android.listeners.TBLClassicListener;

import java.util.HashMap;
import java.util.Map;

public class TBLClassicUnit extends FrameLayout {

    private final TBLClassicListener listener;
    private final Map<String, String> extraProperties = new HashMap<>();
    private String placement;

    TBLClassicUnit(Context context, TBLClassicListener listener) {
        super(context);
        this.listener = listener;
    }

    public void setPlacement(String placement) {
        this.placement = placement;
    }

    public String getPlacement() {
        return placement;
    }

    public void setUnitExtraProperties(HashMap<String, String> properties) {
        extraProperties.putAll(properties);
    }

    public void fetchContent() {
        if (listener != null) {
            listener.onAdReceiveFail("no content");
        }
    }
}
