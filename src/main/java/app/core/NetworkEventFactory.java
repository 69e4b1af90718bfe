/*
 * Creates a fresh NetworkEvent.Builder for composing a media metrics network event.
 */
package app.core;

import android.media.metrics.NetworkEvent;

public abstract class NetworkEventFactory {
    public static NetworkEvent.Builder newBuilder() {
        return new NetworkEvent.Builder();
    }
}
