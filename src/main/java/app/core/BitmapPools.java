/*
 * Static factory that builds a Coil BitmapPool of the given maximum size.
 */
package app.core;

import coil.bitmap.BitmapPool;

public abstract class BitmapPools {

    public static BitmapPool create(int maxSize) {
        return BitmapPool.Companion.create(maxSize);
    }
}
