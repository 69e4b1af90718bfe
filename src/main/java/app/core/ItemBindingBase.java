/*
 * Holds typed references to the hurricane row's views. A subclass passes them in after it has
 * located them in the inflated layout, then binds the item, listener and position variables into
 * them.
 */
package app.core;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.belmerix.news.lib.ui.activity.weather.adapter.WeatherDetailsAdapter;

/**
 * Base of the hurricane row binding (activity_weather_details_hurricane_item): the storm's map
 * image and name, its wind, movement, pressure and time texts with their rows; item, listener and
 * row position variables.
 */
public abstract class ItemBindingBase extends ViewDataBinding {
  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView movementText;

  @NonNull
  public final TextView windSpeedText;

  @NonNull
  public final LinearLayout movementRow;

  @NonNull
  public final TextView pressureText;

  @NonNull
  public final LinearLayout pressureRow;

  @NonNull
  public final TextView stormNameText;

  @NonNull
  public final TextView timestampText;

  @NonNull
  public final LinearLayout timestampRow;

  @NonNull
  public final LinearLayout windSpeedRow;

  /**
   * Null until a subclass assigns it; no setter is declared here.
   */
  @Nullable
  protected WeatherDetailsAdapter.HurricaneAdapterItem mItem;

  /**
   * The callback the row's views report to, and null until a subclass assigns it.
   */
  @Nullable
  protected WeatherDetailsAdapter.ItemCallback mListener;

  /**
   * A boxed Integer, so an unset position reads as null rather than 0.
   */
  @Nullable
  protected Integer mListItemPosition;

  /**
   * localFieldCount goes to the base unchanged. Each view is stored exactly as given, without
   * checks.
   */
  protected ItemBindingBase(Object bindingComponent, View root, int localFieldCount,
      ImageView imageView, TextView movementText, TextView windSpeedText, LinearLayout movementRow,
      TextView pressureText, LinearLayout pressureRow, TextView stormNameText,
      TextView timestampText, LinearLayout timestampRow, LinearLayout windSpeedRow) {
    // Java requires the base constructor to run before these final fields are assigned.
    super(bindingComponent, root, localFieldCount);
    this.imageView = imageView;
    this.movementText = movementText;
    this.windSpeedText = windSpeedText;
    this.movementRow = movementRow;
    this.pressureText = pressureText;
    this.pressureRow = pressureRow;
    this.stormNameText = stormNameText;
    this.timestampText = timestampText;
    this.timestampRow = timestampRow;
    this.windSpeedRow = windSpeedRow;
  }
}
