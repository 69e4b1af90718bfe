/*
 * Declares the frame-writing operations of a framed connection: preface, flush, stream open and
 * reset, settings, ping, go-away, window update and data. Every write method may throw
 * IOException, and as a Closeable the writer is released through close.
 */
package app.core;

import io.grpc.okhttp.internal.framed.ErrorCode;

import java.io.Closeable;
import java.io.IOException;
import java.util.List;

import okio.Buffer;

public interface FrameWriter extends Closeable {

    void connectionPreface() throws IOException;

    void flush() throws IOException;

    void synStream(boolean outFinished, boolean inFinished, int streamId, int associatedStreamId,
                   List headerBlock) throws IOException;

    void rstStream(int streamId, ErrorCode errorCode) throws IOException;

    void flushSettings(PeerSettings peerSettings) throws IOException;

    void ping(boolean reply, int payload1, int payload2) throws IOException;

    void goAway(int lastGoodStreamId, ErrorCode errorCode, byte[] debugData) throws IOException;

    void windowUpdate(int streamId, long windowSizeIncrement) throws IOException;

    void applySettings(PeerSettings peerSettings) throws IOException;

    /**
     * The only method here declared without IOException; it returns an int length limit instead of
     * writing anything.
     */
    int maxDataLength();

    void data(boolean outFinished, int streamId, Buffer source, int padding) throws IOException;

}
