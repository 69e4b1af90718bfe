/*
 * Static factory that passes a type mask, interpolator and duration in milliseconds to the
 * WindowInsetsAnimation constructor.
 */
package app.core;

import android.view.WindowInsetsAnimation;
import android.view.animation.Interpolator;

public abstract class WindowInsetsAnimations {
  public static WindowInsetsAnimation create(
      int typeMask, Interpolator interpolator, long durationMillis) {
    return new WindowInsetsAnimation(typeMask, interpolator, durationMillis);
  }
}
