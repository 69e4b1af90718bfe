/* Stand-in for Google Maps' MapView (see GoogleMap): a frame that holds the plain map. */
package com.google.android.gms.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
    private final MapCanvas canvas;

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        canvas = new MapCanvas(context);
        addView(canvas, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    /** The map is handed over on the main thread. */
    public void getMapAsync(OnMapReadyCallback callback) {
        post(() -> callback.onMapReady(canvas.map));
    }
}
