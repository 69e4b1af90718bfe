/*
 * Glide-style bitmap transformation that crops images to a circle by passing the work to
 * BitmapTransforms.circleCrop. Its cache identity is a fixed ID string, so all instances count as
 * the same transformation.
 */
package app.core;

import android.graphics.Bitmap;

import java.security.MessageDigest;

public class CircleCropTransformation extends BitmapTransformation {
    private static final String ID = "com.bumptech.glide.load.resource.bitmap.CircleCrop.1";
    /**
     * Encoded once with Key.CHARSET, so every digest update feeds identical bytes.
     */
    private static final byte[] ID_BYTES = ID.getBytes(Key.CHARSET);

    @Override
    public void updateDigest(MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
    }

    @Override
    protected Bitmap transform(BitmapPool2 pool, Bitmap toTransform, int outWidth, int outHeight) {
        return BitmapTransforms.circleCrop(pool, toTransform, outWidth, outHeight);
    }

    @Override
    public boolean equals(Object o) {
        // Any instance equals any other, which matches the constant hashCode and the fixed digest.
        return (o instanceof CircleCropTransformation);
    }

    @Override
    public int hashCode() {
        return 1101716364;
    }
}
