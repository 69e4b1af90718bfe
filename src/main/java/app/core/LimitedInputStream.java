/*
 * After mark(n), the stream lets at most n bytes through reads and skips, then reports end of
 * stream until reset lifts the cap; with no mark in effect, everything passes through.
 */
package app.core;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public class LimitedInputStream extends FilterInputStream {
    // Integer.MIN_VALUE means no mark limit is active.
    private int remaining;

    public LimitedInputStream(InputStream inputStream) {
        super(inputStream);
        this.remaining = Integer.MIN_VALUE;
    }

    /**
     * Returns -1 when the cap is used up, otherwise the request cut down to the bytes left; for
     * example, with 4 left, a request for 10 becomes 4.
     */
    private long clampToLimit(long j) {
        int i = this.remaining;
        if (i == 0) {
            return -1L;
        }
        return (i == Integer.MIN_VALUE || j <= ((long) i)) ? j : i;
    }

    /**
     * Subtracts what was actually read or skipped; an end-of-stream result of -1 leaves the count
     * alone.
     */
    private void consume(long j) {
        int i = this.remaining;
        if (i == Integer.MIN_VALUE || j == -1) {
            return;
        }
        this.remaining = (int) (i - j);
    }

    @Override // java.io.FilterInputStream, java.io.InputStream
    public int available() throws IOException {
        int i = this.remaining;
        return i == Integer.MIN_VALUE ? super.available() : Math.min(i, super.available());
    }

    @Override // java.io.FilterInputStream, java.io.InputStream
    public synchronized void mark(int i) {
        // Each mark restarts the count at the new limit.
        super.mark(i);
        this.remaining = i;
    }

    @Override // java.io.FilterInputStream, java.io.InputStream
    public int read() throws IOException {
        if (clampToLimit(1L) == -1) {
            return -1;
        }
        int read = super.read();
        consume(1L);
        return read;
    }

    @Override // java.io.FilterInputStream, java.io.InputStream
    public synchronized void reset() throws IOException {
        // The cap is lifted only after the wrapped reset succeeds; if that reset throws, the count
        // stays.
        super.reset();
        this.remaining = Integer.MIN_VALUE;
    }

    @Override // java.io.FilterInputStream, java.io.InputStream
    public long skip(long j) throws IOException {
        long clampToLimit = clampToLimit(j);
        // When the cap is used up, skip reports 0 bytes rather than -1.
        if (clampToLimit == -1) {
            return 0L;
        }
        long skip = super.skip(clampToLimit);
        consume(skip);
        return skip;
    }

    @Override // java.io.FilterInputStream, java.io.InputStream
    public int read(byte[] bArr, int i, int i2) throws IOException {
        int clampToLimit = (int) clampToLimit(i2);
        if (clampToLimit == -1) {
            return -1;
        }
        int read = super.read(bArr, i, clampToLimit);
        consume(read);
        return read;
    }
}
