package app.core;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

/**
 * Bitmap pool that keeps nothing: returned bitmaps are recycled and new ones are always allocated.
 */
public class SimpleBitmapPool implements BitmapPool2 {

    @Override
    public void trimMemory(int trimLevel) {
        //do nothing
    }

    @Override
    public void put(Bitmap bitmap) {
        // The bitmap is recycled at once; the caller must not touch it after put.
        bitmap.recycle();
    }

    @NonNull
    @Override
    public Bitmap get(int width, int height, @NonNull Bitmap.Config config) {
        return Bitmap.createBitmap(width, height, config);
    }

    @Override
    public void clearMemory() {
        //do nothing
    }

    @NonNull
    @Override
    public Bitmap getDirty(int width, int height, Bitmap.Config config) {
        // Same as get: always a freshly allocated bitmap, never stale pixels.
        return get(width, height, config);
    }
}
