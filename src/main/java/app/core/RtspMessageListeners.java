/*
 * No-op defaults for an RTSP message listener's error callbacks: both methods ignore the listener,
 * the messages and the exception.
 */
package app.core;

import com.google.android.exoplayer2.source.rtsp.RtspMessageChannel;

import java.util.List;

public abstract class RtspMessageListeners {
    public static void notifyError(RtspMessageChannel.MessageListener messageListener, Exception exc) {
    }

    public static void notifyMessagesError(RtspMessageChannel.MessageListener messageListener, List list, Exception exc) {
    }
}
