package app.core;

import java.io.Closeable;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;

/**
 * Reads bytes from an underlying source.
 */
public interface ByteReader extends Closeable {
    /**
     * Narrows Closeable.close() so it throws no checked exception, and callers need no IOException
     * handling to close.
     */
    @Override
    void close();

    /**
     * Returns the current position.
     */
    int position();

    /**
     * @return True if this object supports {@code mark} and {@code reset}.
     */
    boolean markSupported();

    /**
     * Marks the current position.
     *
     * @see #markSupported()
     * @see #reset()
     */
    void mark();

    /**
     * Returns to the marked position.
     */
    void reset();

    /**
     * Returns a sub-reader covering the given number of bytes.
     */
    ByteReader subStream(int byteCount);

    /**
     * Skips the given number of bytes.
     */
    void skipBytes(int bytesCount);

    /**
     * Writes the given number of bytes to the given OutputStream.
     */
    void writeTo(OutputStream os, int bytesCount) throws IOException;

    /**
     * Reads a single unsigned byte.
     */
    int readUnsignedByte();

    /**
     * Reads bytes into the given {@link ByteBuffer}.
     */
    void readBuffer(ByteBuffer buf);

    /**
     * Reads {@code outputLength} bytes into {@code buf}, starting at {@code offset}.
     */
    void readBytes(byte[] buf, int offset, int outputLength);
}
