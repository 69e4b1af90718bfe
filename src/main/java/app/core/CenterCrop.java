/*
 * Center-crops bitmaps to the requested size through a pool. Every instance is equal to every
 * other and adds the same fixed bytes to the disk cache key.
 */
package app.core;

import android.graphics.Bitmap;

import java.security.MessageDigest;

public class CenterCrop extends BitmapTransform {

    private static final byte[] idBytes = "com.bumptech.glide.load.resource.bitmap.CenterCrop".getBytes(Key.CHARSET);

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(idBytes);
    }

    @Override
    protected Bitmap transform(BitmapPool2 pool, Bitmap toTransform, int outWidth, int outHeight) {
        return TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof CenterCrop;
    }

    @Override
    public int hashCode() {
        // The hash is constant because equals treats all instances as equal.
        return -599754482;
    }
}
