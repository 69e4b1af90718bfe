/*
 * Binds a WeatherItem into the weather row's two text views. The constructor maps three slots (the
 * root, cityText and temperatureText), and invalidateAll marks bit 0x2. setItem stores the item,
 * sets bit 0x1 and requests a rebind. executeBindings copies and clears the bits under the lock,
 * then writes the views only if a bit was set and an item exists.
 */
package app.core;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.belmerix.weather.api.model.CurrentWeather;

/**
 * Binding of news_item_weather, the weather row of a news list: the place and its current temperature. Dirty bits: 0x1 item, 0x2 full rebind.
 */
public class NewsItemWeatherBinding extends ViewDataBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = null;

  @NonNull
  private final LinearLayout mboundView0;

  @NonNull
  public final TextView cityText;

  @NonNull
  public final TextView temperatureText;

  @Nullable
  private WeatherItem mItem;

  private long mDirtyFlags = -1L;

  public NewsItemWeatherBinding(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private NewsItemWeatherBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // With 0 observable fields, a change inside a WeatherItem does not rebind the row; only
    // setItem or invalidateAll does.
    super(bindingComponent, root, 0);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.cityText = (TextView) bindings[1];
    this.cityText.setTag(null);
    this.temperatureText = (TextView) bindings[2];
    this.temperatureText.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    if (BR.item == variableId) {
      setItem((WeatherItem) variable);
      return true;
    }
    return false;
  }

  public void setItem(@Nullable WeatherItem item) {
    this.mItem = item;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.item);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    // The flags are copied and cleared under the lock, so a setItem call made while the views are
    // being written lands in mDirtyFlags and schedules another pass.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    final WeatherItem item = mItem;
    // With a null item nothing is written, and both views keep whatever text they already had.
    if ((dirtyFlags & 0x3L) != 0 && item != null) {
      final CurrentWeather weather = item.getWeather();
      // If the weather or its main data is missing, temp is null, which clears the temperature
      // text.
      final Double temp = weather != null && weather.getMainData() != null ? weather.getMainData().getTemp() : null;
      this.cityText.setText(item.getCityName());
      // Math.round on a Double returns a long, so 21.6 shows as "22°" and -0.4 shows as "0°".
      this.temperatureText.setText(temp != null ? Math.round(temp) + "\u00b0" : null);
    }
  }
}
