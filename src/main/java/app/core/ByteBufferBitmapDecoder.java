/*
 * Adapts a Glide Downsampler to the ResourceDecoder interface for ByteBuffer sources that produce
 * Bitmaps. Both handles and decode pass straight through to the wrapped downsampler, and decode
 * hands over the source, target width, height and options unchanged.
 */
package app.core;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.resource.bitmap.Downsampler;

import java.io.IOException;
import java.nio.ByteBuffer;

public class ByteBufferBitmapDecoder implements ResourceDecoder<ByteBuffer, Bitmap> {
    private final Downsampler decoder;

    public ByteBufferBitmapDecoder(Downsampler decoder) {
        this.decoder = decoder;
    }

    @Override
    public boolean handles(@NonNull ByteBuffer source, @NonNull EncodeOptions options) {
        // The options are not consulted here; acceptance depends only on the downsampler's check
        // of the buffer.
        return decoder.handles(source);
    }

    @Nullable
    @Override
    @SuppressWarnings("resource")
    public Resource2<Bitmap> decode(@NonNull ByteBuffer source, int width, int height,
                                   @NonNull EncodeOptions options) throws IOException {
        return decoder.decode(source, width, height, options);
    }
}
