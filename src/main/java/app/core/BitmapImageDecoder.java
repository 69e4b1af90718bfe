/*
 * Decodes Android ImageDecoder sources into bitmaps and wraps them as Resource2 objects. The
 * untyped decode and canDecode entry points cast their source to ImageDecoder.Source and hand off
 * to decodeSource and canDecodeSource. decodeSource builds a BitmapDecodeListener from the
 * requested width, height and options and passes it to the platform decode. It then pairs the
 * resulting bitmap with this decoder's own pool.
 */
package app.core;

import android.graphics.Bitmap;
import android.graphics.ImageDecoder;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;

/**
 * Decodes {@link ImageDecoder.Source}s into bitmap resources.
 */
public final class BitmapImageDecoder implements ResourceDecoder {
    private static final String TAG = "BitmapImageDecoder";

    /**
     * Each decoder instance owns one SimpleBitmapPool, and every BitmapResource it returns shares
     * that pool.
     */
    private final BitmapPool2 bitmapPool = new SimpleBitmapPool();

    @Nullable
    @Override
    public Resource2 decode(
            @NonNull Object source,
            int width,
            int height,
            @NonNull EncodeOptions options)
            throws IOException {
        // A source of any other type throws ClassCastException here.
        return decodeSource((ImageDecoder.Source) source, width, height, options);
    }

    @Override
    public boolean canDecode(@NonNull Object source, @NonNull EncodeOptions options) {
        return canDecodeSource((ImageDecoder.Source) source, options);
    }

    @Nullable
    public Resource2 decodeSource(
            @NonNull ImageDecoder.Source source,
            int width,
            int height,
            @NonNull EncodeOptions options)
            throws IOException {
        BitmapDecodeListener bitmapDecodeListener =
                new BitmapDecodeListener(width, height, options);
        // ImageDecoder is available from Android 9 (API 28). Decode failures surface as
        // IOException from this call and are not caught here.
        Bitmap result = ImageDecoder.decodeBitmap(source, bitmapDecodeListener);

        // The message logs the produced size next to the requested one, so any difference between
        // them shows in verbose logs.
        if (Log.isLoggable(TAG, Log.VERBOSE)) {
            Log.v(
                    TAG,
                    "Decoded ["
                            + result.getWidth()
                            + "x"
                            + result.getHeight()
                            + "] for ["
                            + width
                            + "x"
                            + height
                            + "]");
        }

        return new BitmapResource(result, bitmapPool);
    }

    public boolean canDecodeSource(@NonNull ImageDecoder.Source source, @NonNull EncodeOptions options) {
        // Accepts every ImageDecoder.Source, whatever the options.
        return true;
    }
}
