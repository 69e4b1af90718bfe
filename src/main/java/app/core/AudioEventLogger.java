/*
 * Groups static no-op handlers named after the audio renderer callbacks of ExoPlayer's
 * AudioRendererEventListener. There is one per event: decoder setup, enable and disable, format
 * changes, playback position, sink underrun, errors and skip-silence changes. Each method takes
 * the listener first, followed by that event's data. Every body is empty, so a call neither
 * touches the listener nor reads the other arguments. The class is abstract and holds no state, so
 * it is used only through these static calls.
 */
package app.core;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.decoder.DecoderReuseEvaluation;

/**
 * Empty default callbacks for {@link AudioRendererEventListener}.
 */
public abstract class AudioEventLogger {

  public static void audioDecoderInitialized(
      AudioRendererEventListener eventListener, String decoderName, long initializedTimestampMs, long initializationDurationMs) {
  }

  public static void audioDecoderInitializing(AudioRendererEventListener eventListener, String decoderName) {
  }

  public static void audioEnabled(AudioRendererEventListener eventListener, DecoderCounters counters) {
  }

  public static void audioDisabled(AudioRendererEventListener eventListener, DecoderCounters counters) {
  }

  public static void audioInputFormatChanged(AudioRendererEventListener eventListener, Format format) {
  }

  public static void audioInputFormatReused(AudioRendererEventListener eventListener, Format format, DecoderReuseEvaluation decoderReuseEvaluation) {
  }

  public static void audioPositionAdvanced(AudioRendererEventListener eventListener, long playoutStartSystemTimeMs) {
  }

  public static void audioSinkUnderrun(AudioRendererEventListener eventListener, int bufferSize, long bufferSizeMs, long elapsedSinceLastFeedMs) {
  }

  public static void audioCodecError(AudioRendererEventListener eventListener, Exception decoderException) {
  }

  public static void audioSinkError(AudioRendererEventListener eventListener, Exception e) {
  }

  public static void audioSkipSilenceChanged(AudioRendererEventListener eventListener, boolean skipSilenceEnabled) {
  }
}
