/*
 * Creates a TrackChangeEvent.Builder for the given track type.
 */
package app.core;

import android.media.metrics.TrackChangeEvent;

public abstract class TrackChangeBuilders {
  public static TrackChangeEvent.Builder createBuilder(int trackType) {
    return new TrackChangeEvent.Builder(trackType);
  }
}
