/*
 * Offers a factory-wrapping hook that returns null for any factory.
 */
package app.core;

import com.google.android.exoplayer2.source.rtsp.RtpDataChannel;

public abstract class RtpDataChannelFactories {
  public static RtpDataChannel.Factory wrapFactory(RtpDataChannel.Factory factory) {
    return null;
  }
}
