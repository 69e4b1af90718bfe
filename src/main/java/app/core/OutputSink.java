/*
 * Byte sink contract with single-byte and stream writes, optional auto-flush, a readiness check
 * and a write listener.
 */
package app.core;

import java.io.InputStream;

public interface OutputSink {
    void setWriteListener(WriteListener wl);

    void writeByte(int b);

    void setAutoFlush(boolean enabled);

    void flush();

    void writeStream(InputStream stream);

    boolean isReady();

    void close();
}
