/*
 * Static handlers, one for each player event, whose bodies are all empty, so calling any of them
 * changes nothing and returns nothing. Every handler except onPlayerEvents takes the listener and
 * an event time first, followed by the event's own values.
 */
package app.core;

import com.applovin.exoplayer2.ab;
import com.applovin.exoplayer2.ac;
import com.applovin.exoplayer2.ak;
import com.applovin.exoplayer2.am;
import com.applovin.exoplayer2.an;
import com.applovin.exoplayer2.g.a_2;
import com.applovin.exoplayer2.v;

import java.io.IOException;

/** Empty default handlers for player analytics callbacks. */
public abstract class EmptyPlayerEventHandlers {
  /**
   * Audio enable and disable receive the counters object but no track type; it is not read.
   */
  public static void onAudioDisabled(com.applovin.exoplayer2.a.b listener, com.applovin.exoplayer2.a.b.a eventTime, com.applovin.exoplayer2.c.e counters) {}
  
  public static void onAudioEnabled(com.applovin.exoplayer2.a.b listener, com.applovin.exoplayer2.a.b.a eventTime, com.applovin.exoplayer2.c.e counters) {}
  
  /**
   * Error handlers such as this one take a plain Exception and neither rethrow nor record it.
   */
  public static void onAudioError(com.applovin.exoplayer2.a.b listener, com.applovin.exoplayer2.a.b.a eventTime, Exception error) {}
  
  public static void onAudioFormatChanged(com.applovin.exoplayer2.a.b listener, com.applovin.exoplayer2.a.b.a eventTime, v format) {}
  
  public static void onAudioFormatChangedWithDecoder(com.applovin.exoplayer2.a.b listener, com.applovin.exoplayer2.a.b.a eventTime, v format, com.applovin.exoplayer2.c.h evaluation) {}
  
  /**
   * The session id arrives as an int and is not kept.
   */
  public static void onAudioSessionIdChanged(com.applovin.exoplayer2.a.b listener, com.applovin.exoplayer2.a.b.a eventTime, int value) {}
  
  /**
   * Accepts an int and two millisecond longs for the underrun; none is read.
   */
  public static void onAudioUnderrun(com.applovin.exoplayer2.a.b listener, com.applovin.exoplayer2.a.b.a eventTime, int value, long firstMs, long secondMs) {}
  
  public static void onAvailableCommandsChanged(com.applovin.exoplayer2.a.b listener, com.applovin.exoplayer2.a.b.a eventTime, an.a commands) {}
  
  /**
   * Bandwidth figures arrive as one int and two longs, all unused.
   */
  public static void onBandwidthEstimate(com.applovin.exoplayer2.a.b listener, com.applovin.exoplayer2.a.b.a eventTime, int value, long firstValue, long secondValue) {}
  
  public static void onCues(com.applovin.exoplayer2.a.b listener, com.applovin.exoplayer2.a.b.a eventTime, a_2 cues) {}
  
  /**
   * Takes an int track type ahead of the counters, unlike the audio-only and video-only enable and
   * disable handlers.
   */
  public static void onDecoderDisabled(com.applovin.exoplayer2.a.b listener, com.applovin.exoplayer2.a.b.a eventTime, int trackType, com.applovin.exoplayer2.c.e counters) {}
  
  public static void onDecoderEnabled(com.applovin.exoplayer2.a.b listener, com.applovin.exoplayer2.a.b.a eventTime, int trackType, com.applovin.exoplayer2.c.e counters) {}
  
  /**
   * The decoder name and the duration in milliseconds are accepted but not used.
   */
  public static void onDecoderInitialized(com.applovin.exoplayer2.a.b listener, com.applovin.exoplayer2.a.b.a eventTime, String decoderName, long durationMs) {}
  
  /**
   * This timed variant adds a timestamp before the duration; neither long is read.
   */
  public static void onDecoderInitializedTimed(com.applovin.exoplayer2.a.b listener, com.applovin.exoplayer2.a.b.a eventTime, String decoderName, long timestampMs, long durationMs) {}
  
  public static void onDecoderNameReported(com.applovin.exoplayer2.a.b listener, com.applovin.exoplayer2.a.b.a eventTime, String decoderName) {}
  
  public static void onDecoderReleased(com.applovin.exoplayer2.a.b listener, com.applovin.exoplayer2.a.b.a eventTime, String decoderName) {}
  
  public static void onDownstreamFormatChanged(com.applovin.exoplayer2.a.b listener, com.applovin.exoplayer2.a.b.a eventTime, com.applovin.exoplayer2.h.m mediaLoad) {}
  
  public static void onDrmError(com.applovin.exoplayer2.a.b listener, com.applovin.exoplayer2.a.b.a eventTime, Exception error) {}
  
  /**
   * DRM key and session events carry only the listener and the event time.
   */
  public static void onDrmKeysLoaded(com.applovin.exoplayer2.a.b listener, com.applovin.exoplayer2.a.b.a eventTime) {}
  
  public static void onDrmKeysRemoved(com.applovin.exoplayer2.a.b listener, com.applovin.exoplayer2.a.b.a eventTime) {}
  
  public static void onDrmSessionAcquired(com.applovin.exoplayer2.a.b listener, com.applovin.exoplayer2.a.b.a eventTime) {}
  
  public static void onDrmSessionManagerError(com.applovin.exoplayer2.a.b listener, com.applovin.exoplayer2.a.b.a eventTime, Exception error) {}
  
  public static void onDrmSessionReleased(com.applovin.exoplayer2.a.b listener, com.applovin.exoplayer2.a.b.a eventTime) {}
  
  /**
   * The dropped-frame count and the elapsed milliseconds are discarded.
   */
  public static void onDroppedFrames(com.applovin.exoplayer2.a.b listener, com.applovin.exoplayer2.a.b.a eventTime, int count, long elapsedMs) {}
  
  public static void onIsPlayingChanged(com.applovin.exoplayer2.a.b listener, com.applovin.exoplayer2.a.b.a eventTime, boolean enabled) {}
  
  /**
   * Load events share the load-info and media-load pair; onLoadError adds the exception and a
   * canceled flag to it.
   */
  public static void onLoadCanceled(com.applovin.exoplayer2.a.b listener, com.applovin.exoplayer2.a.b.a eventTime, com.applovin.exoplayer2.h.j loadInfo, com.applovin.exoplayer2.h.m mediaLoad) {}
  
  public static void onLoadCompleted(com.applovin.exoplayer2.a.b listener, com.applovin.exoplayer2.a.b.a eventTime, com.applovin.exoplayer2.h.j loadInfo, com.applovin.exoplayer2.h.m mediaLoad) {}
  
  /**
   * The IOException goes no further than this call, and the canceled flag has no effect.
   */
  public static void onLoadError(com.applovin.exoplayer2.a.b listener, com.applovin.exoplayer2.a.b.a eventTime, com.applovin.exoplayer2.h.j loadInfo, com.applovin.exoplayer2.h.m mediaLoad, IOException error, boolean canceled) {}
  
  public static void onLoadStarted(com.applovin.exoplayer2.a.b listener, com.applovin.exoplayer2.a.b.a eventTime, com.applovin.exoplayer2.h.j loadInfo, com.applovin.exoplayer2.h.m mediaLoad) {}
  
  public static void onLoadingChanged(com.applovin.exoplayer2.a.b listener, com.applovin.exoplayer2.a.b.a eventTime, boolean enabled) {}
  
  public static void onMediaItemPositionUpdate(com.applovin.exoplayer2.a.b listener, com.applovin.exoplayer2.a.b.a eventTime, long value) {}
  
  public static void onMediaItemTransition(com.applovin.exoplayer2.a.b listener, com.applovin.exoplayer2.a.b.a eventTime, ab mediaItem, int reason) {}
  
  public static void onMetadataChanged(com.applovin.exoplayer2.a.b listener, com.applovin.exoplayer2.a.b.a eventTime, am metadata) {}
  
  public static void onPlaybackParamsChanged(com.applovin.exoplayer2.a.b listener, com.applovin.exoplayer2.a.b.a eventTime, ac params) {}
  
  public static void onPlaybackStateChanged(com.applovin.exoplayer2.a.b listener, com.applovin.exoplayer2.a.b.a eventTime, int state) {}
  
  public static void onPlaybackSuppressed(com.applovin.exoplayer2.a.b listener, com.applovin.exoplayer2.a.b.a eventTime, boolean enabled) {}
  
  public static void onPlaybackSuppressionReasonChanged(com.applovin.exoplayer2.a.b listener, com.applovin.exoplayer2.a.b.a eventTime, int reason) {}
  
  public static void onPlayerError(com.applovin.exoplayer2.a.b listener, com.applovin.exoplayer2.a.b.a eventTime, ak error) {}
  
  /**
   * The only handler without an event time: it receives the player and the events bundle instead.
   */
  public static void onPlayerEvents(com.applovin.exoplayer2.a.b listener, an player, com.applovin.exoplayer2.a.b.b_2 events) {}
  
  public static void onPlayerIdle(com.applovin.exoplayer2.a.b listener, com.applovin.exoplayer2.a.b.a eventTime) {}
  
  public static void onPlayerReleased(com.applovin.exoplayer2.a.b listener, com.applovin.exoplayer2.a.b.a eventTime) {}
  
  /**
   * Combines a boolean flag and an int state in one call; neither is read.
   */
  public static void onPlayerStateChanged(com.applovin.exoplayer2.a.b listener, com.applovin.exoplayer2.a.b.a eventTime, boolean enabled, int state) {}
  
  public static void onPositionDiscontinuity(com.applovin.exoplayer2.a.b listener, com.applovin.exoplayer2.a.b.a eventTime, int reason) {}
  
  /**
   * Receives both the old and the new position beside the reason, and compares neither.
   */
  public static void onPositionDiscontinuityDetails(com.applovin.exoplayer2.a.b listener, com.applovin.exoplayer2.a.b.a eventTime, an.e oldPosition, an.e newPosition, int reason) {}
  
  /**
   * The output is typed as Object, so any render target can be passed; the render time is in
   * milliseconds.
   */
  public static void onRenderedFirstFrame(com.applovin.exoplayer2.a.b listener, com.applovin.exoplayer2.a.b.a eventTime, Object output, long renderTimeMs) {}
  
  public static void onRepeatModeChanged(com.applovin.exoplayer2.a.b listener, com.applovin.exoplayer2.a.b.a eventTime, int mode) {}
  
  public static void onSeekCompleted(com.applovin.exoplayer2.a.b listener, com.applovin.exoplayer2.a.b.a eventTime) {}
  
  public static void onSeekStarted(com.applovin.exoplayer2.a.b listener, com.applovin.exoplayer2.a.b.a eventTime) {}
  
  public static void onShuffleModeEnabledChanged(com.applovin.exoplayer2.a.b listener, com.applovin.exoplayer2.a.b.a eventTime, boolean enabled) {}
  
  public static void onSkipSilenceChanged(com.applovin.exoplayer2.a.b listener, com.applovin.exoplayer2.a.b.a eventTime, boolean enabled) {}
  
  public static void onSurfaceSizeChanged(com.applovin.exoplayer2.a.b listener, com.applovin.exoplayer2.a.b.a eventTime, int width, int height) {}
  
  public static void onTimelineChanged(com.applovin.exoplayer2.a.b listener, com.applovin.exoplayer2.a.b.a eventTime, int reason) {}
  
  public static void onTracksChanged(com.applovin.exoplayer2.a.b listener, com.applovin.exoplayer2.a.b.a eventTime, com.applovin.exoplayer2.h.ad trackGroups, com.applovin.exoplayer2.j.h trackSelections) {}
  
  /**
   * Carries a track type plus the decoder name and duration, whereas onVideoDecoderInitialized has
   * no track type.
   */
  public static void onVideoDecoderInit(com.applovin.exoplayer2.a.b listener, com.applovin.exoplayer2.a.b.a eventTime, int trackType, String decoderName, long durationMs) {}
  
  public static void onVideoDecoderInitTimed(com.applovin.exoplayer2.a.b listener, com.applovin.exoplayer2.a.b.a eventTime, String decoderName, long timestampMs, long durationMs) {}
  
  public static void onVideoDecoderInitialized(com.applovin.exoplayer2.a.b listener, com.applovin.exoplayer2.a.b.a eventTime, String decoderName, long durationMs) {}
  
  public static void onVideoDisabled(com.applovin.exoplayer2.a.b listener, com.applovin.exoplayer2.a.b.a eventTime, com.applovin.exoplayer2.c.e counters) {}
  
  public static void onVideoEnabled(com.applovin.exoplayer2.a.b listener, com.applovin.exoplayer2.a.b.a eventTime, com.applovin.exoplayer2.c.e counters) {}
  
  public static void onVideoError(com.applovin.exoplayer2.a.b listener, com.applovin.exoplayer2.a.b.a eventTime, Exception error) {}
  
  public static void onVideoFormatChanged(com.applovin.exoplayer2.a.b listener, com.applovin.exoplayer2.a.b.a eventTime, v format) {}
  
  public static void onVideoFormatChangedWithDecoder(com.applovin.exoplayer2.a.b listener, com.applovin.exoplayer2.a.b.a eventTime, v format, com.applovin.exoplayer2.c.h evaluation) {}
  
  /**
   * The offset is a long and the frame count an int, in that order.
   */
  public static void onVideoFrameProcessingOffset(com.applovin.exoplayer2.a.b listener, com.applovin.exoplayer2.a.b.a eventTime, long offset, int frameCount) {}
  
  /**
   * Takes a track type before the format, unlike onVideoFormatChanged.
   */
  public static void onVideoInputFormat(com.applovin.exoplayer2.a.b listener, com.applovin.exoplayer2.a.b.a eventTime, int trackType, v format) {}
  
  /**
   * Width, height, rotation and ratio arrive as separate values, whereas onVideoSizeUpdated
   * receives a single size object.
   */
  public static void onVideoSizeChanged(com.applovin.exoplayer2.a.b listener, com.applovin.exoplayer2.a.b.a eventTime, int width, int height, int rotation, float ratio) {}
  
  public static void onVideoSizeUpdated(com.applovin.exoplayer2.a.b listener, com.applovin.exoplayer2.a.b.a eventTime, com.applovin.exoplayer2.m.o_2 videoSize) {}
  
  /**
   * The volume is a float and is not stored.
   */
  public static void onVolumeChanged(com.applovin.exoplayer2.a.b listener, com.applovin.exoplayer2.a.b.a eventTime, float volume) {}
  
  /**
   * Pairs a boolean with an int reason; neither is read.
   */
  public static void onVolumeStateChanged(com.applovin.exoplayer2.a.b listener, com.applovin.exoplayer2.a.b.a eventTime, boolean enabled, int reason) {}
}
