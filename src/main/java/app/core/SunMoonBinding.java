package app.core;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Base of the sun and moon row binding (activity_weather_details_sun_moon_item): sunrise and
 * sunset times, the daylight progress between them and the moon phase text; the adapter item
 * fills them itself.
 */
public abstract class SunMoonBinding extends ViewDataBinding {
  @NonNull
  public final TextView moonPhaseTv;

  @NonNull
  public final ProgressBar sunProgress;

  @NonNull
  public final TextView sunriseTv;

  @NonNull
  public final TextView sunsetTv;

  protected SunMoonBinding(Object bindingComponent, View root, int localFieldCount,
      TextView moonPhaseTv, ProgressBar sunProgress, TextView sunriseTv, TextView sunsetTv) {
    super(bindingComponent, root, localFieldCount);
    this.moonPhaseTv = moonPhaseTv;
    this.sunProgress = sunProgress;
    this.sunriseTv = sunriseTv;
    this.sunsetTv = sunsetTv;
  }
}
