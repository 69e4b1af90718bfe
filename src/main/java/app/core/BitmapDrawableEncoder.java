/*
 * Encodes BitmapDrawable resources through another encoder: it unwraps the drawable's Bitmap,
 * wraps it in a BitmapResource tied to the pool and passes that on with the same file and options.
 * The encode strategy is the delegate's.
 */
package app.core;

import android.graphics.drawable.BitmapDrawable;

import com.bumptech.glide.load.EncodeStrategy;

import java.io.File;

public class BitmapDrawableEncoder implements ResourceEncoder {
    private final BitmapPool2 bitmapPool;
    private final ResourceEncoder encoder;

    public BitmapDrawableEncoder(BitmapPool2 bitmapPool, ResourceEncoder resourceEncoder) {
        this.bitmapPool = bitmapPool;
        this.encoder = resourceEncoder;
    }

    @Override
    public EncodeStrategy getEncodeStrategy(EncodeOptions encodeOptions) {
        return this.encoder.getEncodeStrategy(encodeOptions);
    }

    @Override
    public boolean encode(Object resource, File file, EncodeOptions encodeOptions) {
        return encodeBitmap((Resource2) resource, file, encodeOptions);
    }

    public boolean encodeBitmap(Resource2 resource, File file, EncodeOptions encodeOptions) {
        // A resource whose content is not a BitmapDrawable throws ClassCastException here.
        return this.encoder.encode(new BitmapResource(((BitmapDrawable) resource.get()).getBitmap(), this.bitmapPool), file, encodeOptions);
    }
}
