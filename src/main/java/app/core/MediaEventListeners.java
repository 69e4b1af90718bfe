/*
 * Static no-op hooks, each taking a listener, a window index and load details; every body is
 * empty, so a call has no effect and every argument is ignored.
 */
package app.core;

import androidx.annotation.Nullable;

import java.io.IOException;

/**
 * Empty default implementations of the media source event callbacks.
 */
public abstract class MediaEventListeners {
  public static void onLoadStarted(com.applovin.exoplayer2.h.q listener, int windowIndex,
      com.applovin.exoplayer2.h.p.a mediaPeriodId, com.applovin.exoplayer2.h.j loadEventInfo,
      com.applovin.exoplayer2.h.m mediaLoadData) {
  }

  /**
   * Also accepts a null mediaPeriodId, the IOException and the cancel flag, and discards them like
   * its siblings.
   */
  public static void onLoadError(com.applovin.exoplayer2.h.q listener, int windowIndex,
      @Nullable com.applovin.exoplayer2.h.p.a mediaPeriodId, com.applovin.exoplayer2.h.j loadEventInfo,
      com.applovin.exoplayer2.h.m mediaLoadData, IOException error, boolean wasCanceled) {
  }

  public static void onUpstreamDiscarded(com.applovin.exoplayer2.h.q listener, int windowIndex,
      com.applovin.exoplayer2.h.p.a mediaPeriodId, com.applovin.exoplayer2.h.m mediaLoadData) {
  }

  public static void onLoadCompleted(com.applovin.exoplayer2.h.q listener, int windowIndex,
      com.applovin.exoplayer2.h.p.a mediaPeriodId, com.applovin.exoplayer2.h.j loadEventInfo,
      com.applovin.exoplayer2.h.m mediaLoadData) {
  }

  public static void onLoadCanceled(com.applovin.exoplayer2.h.q listener, int windowIndex,
      com.applovin.exoplayer2.h.p.a mediaPeriodId, com.applovin.exoplayer2.h.j loadEventInfo,
      com.applovin.exoplayer2.h.m mediaLoadData) {
  }
}
