/*
 * Static helpers around the factory type: loading this class initializes it, callCreateExtractors
 * ignores uri and map and returns only factory.createExtractors(), and emptyExtractors returns a
 * zero-length array.
 */
package app.core;

import android.net.Uri;

import com.applovin.exoplayer2.e.h_2;

import java.util.Map;

public abstract class ExtractorsHelper {
    static {
        // Reading the field forces the factory class to initialize.
        com.applovin.exoplayer2.e.l factory = com.applovin.exoplayer2.e.l.a_4;
    }

    public static h_2[] callCreateExtractors(com.applovin.exoplayer2.e.l factory, Uri uri, Map map) {
        return factory.createExtractors();
    }

    public static h_2[] emptyExtractors() {
        return new h_2[0];
    }
}
