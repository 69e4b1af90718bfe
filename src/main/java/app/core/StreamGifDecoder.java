/*
 * decode and canDecode take untyped sources and cast them to InputStream before delegating.
 * canDecodeStream declines when the options disable animation. Otherwise it accepts only if the
 * header check over the given parsers, stream and array pool returns ImageType.GIF.
 * decodeInputStream buffers the whole stream in memory and passes the buffer, with the requested
 * size and options, to the wrapped decoder.
 */
package app.core;

import android.util.Log;

import com.bumptech.glide.load.ImageHeaderParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

/**
 * Decodes GIF streams by reading them fully into a {@link ByteBuffer} and passing that to a
 * buffer decoder.
 */
public class StreamGifDecoder implements ResourceDecoder {
    private final ResourceDecoder decoder;
    private final ByteArrayPool arrayPool;
    private final List parsers;

    public StreamGifDecoder(List parsers, ResourceDecoder decoder, ByteArrayPool arrayPool) {
        this.parsers = parsers;
        this.decoder = decoder;
        this.arrayPool = arrayPool;
    }

    @Override
    public Resource2 decode(Object source, int width, int height, EncodeOptions options) throws IOException {
        return decodeInputStream((InputStream) source, width, height, options);
    }

    @Override
    public boolean canDecode(Object source, EncodeOptions options)
            throws IOException {
        return canDecodeStream((InputStream) source, options);
    }

    /**
     * Copies the stream in 16 KiB chunks until read returns −1. An IOException is logged at level
     * 5 (Log.WARN) and turned into null instead of propagating. The stream is not closed here.
     */
    private static byte[] readStream(InputStream is) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(16384);
        try {
            byte[] bArr = new byte[16384];
            while (true) {
                int read = is.read(bArr);
                if (read == -1) {
                    break;
                }
                byteArrayOutputStream.write(bArr, 0, read);
            }
            byteArrayOutputStream.flush();
            return byteArrayOutputStream.toByteArray();
        } catch (IOException e) {
            if (Log.isLoggable("StreamGifDecoder", 5)) {
                Log.w("StreamGifDecoder", "Error reading data from stream", e);
            }
            return null;
        }
    }


    public Resource2 decodeInputStream(InputStream source, int width, int height, EncodeOptions options) throws IOException {
        byte[] data = readStream(source);
        // A failed read yields null, which callers receive as no resource. An IOException thrown
        // by the wrapped decoder still propagates.
        if (data == null) {
            return null;
        }
        ByteBuffer byteBuffer = ByteBuffer.wrap(data);
        return this.decoder.decode(byteBuffer, width, height, options);
    }

    public boolean canDecodeStream(InputStream source, EncodeOptions options) throws IOException {
        // When animation is disabled, the stream is declined at once, without reading its header.
        if (((Boolean) options.get(GifDecodeOptions.DISABLE_ANIMATION)).booleanValue()) {
            return false;
        }
        return ImageHeaderParser.ImageType.GIF == com.bumptech.glide.load.aux.f(this.parsers, source, this.arrayPool);
    }
}
