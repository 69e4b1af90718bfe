/* Stand-in for Google Maps' MapsInitializer (see GoogleMap): the plain map is always ready. */
package com.google.android.gms.maps;

import android.content.Context;

public final class MapsInitializer {
    private MapsInitializer() {
    }

    public static synchronized int initialize(Context context) {
        return 0;
    }
}
