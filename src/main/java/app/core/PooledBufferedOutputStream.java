/*
 * Buffered output stream whose buffer is borrowed from a ByteArrayPool, 65536 bytes by default,
 * and handed back on close. Small writes collect in the buffer, which goes to the wrapped stream
 * whenever it fills and on flush or close; a large write into an empty buffer goes straight
 * through. Writing after close is not possible because the buffer is gone.
 */
package app.core;

import java.io.IOException;
import java.io.OutputStream;

public final class PooledBufferedOutputStream extends OutputStream {
    private byte[] buffer;
    /**
     * Bytes pending in buffer[0, count); reset to 0 after each flushBuffer.
     */
    private int count;
    private final OutputStream out;
    private ByteArrayPool pool;

    public PooledBufferedOutputStream(OutputStream outputStream, ByteArrayPool byteArrayPool) {
        this(outputStream, byteArrayPool, 65536);
    }

    PooledBufferedOutputStream(OutputStream outputStream, ByteArrayPool byteArrayPool, int i) {
        this.out = outputStream;
        this.pool = byteArrayPool;
        // Capacity is read from buffer.length later, not from i, so whatever array length the pool
        // returns is used.
        this.buffer = (byte[]) byteArrayPool.get(i, byte[].class);
    }

    private void flushBuffer() throws IOException {
        int i = this.count;
        if (i > 0) {
            this.out.write(this.buffer, 0, i);
            this.count = 0;
        }
    }

    private void flushIfFull() throws IOException {
        if (this.count == this.buffer.length) {
            flushBuffer();
        }
    }

    private void release() {
        byte[] bArr = this.buffer;
        if (bArr != null) {
            this.pool.put(bArr);
            this.buffer = null;
        }
    }

    @Override // java.io.OutputStream, java.io.Closeable, java.lang.AutoCloseable
    public void close() throws IOException {
        try {
            // out.close runs even if flush throws, but the array returns to the pool only when
            // both complete.
            flush();
        } finally {
            this.out.close();
        }
        release();
    }

    @Override // java.io.OutputStream, java.io.Flushable
    public void flush() throws IOException {
        flushBuffer();
        this.out.flush();
    }

    @Override // java.io.OutputStream
    public void write(byte[] bArr, int i, int i2) throws IOException {
        int i3 = i;
        int i4 = i2;
        do {
            int i5 = this.count;
            // With capacity 65536, a 70000-byte write into an empty buffer goes straight out;
            // after 100 buffered bytes it instead copies 65436 to fill the buffer, flushes, and
            // buffers the remaining 4564.
            if (i5 == 0 && i4 >= this.buffer.length) {
                this.out.write(bArr, i3, i4);
                return;
            }
            int min = Math.min(i4, this.buffer.length - i5);
            System.arraycopy(bArr, i3, this.buffer, this.count, min);
            this.count += min;
            i3 += min;
            i4 -= min;
            flushIfFull();
        } while (i4 > 0);
    }

    @Override // java.io.OutputStream
    public void write(int i) throws IOException {
        byte[] bArr = this.buffer;
        int i2 = this.count;
        this.count = i2 + 1;
        bArr[i2] = (byte) i;
        flushIfFull();
    }

    @Override // java.io.OutputStream
    public void write(byte[] bArr) throws IOException {
        write(bArr, 0, bArr.length);
    }
}
