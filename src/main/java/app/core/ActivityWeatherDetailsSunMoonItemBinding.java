/*
 * Maps a row's four child views by id and hands them to the SunMoonBinding constructor; the
 * binding itself writes nothing to them. As with the other plain row bindings, the dirty bits only
 * mark that a first pass is pending and are cleared when it runs.
 */
package app.core;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.belmerix.news.lib.R;

/**
 * Binding of activity_weather_details_sun_moon_item, the sun and moon row of the weather details. Its
 * views have ids only (the adapter item fills them) and no variables are set.
 */
public class ActivityWeatherDetailsSunMoonItemBinding extends SunMoonBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    // Slots 1 to 4 hold the children; slot 0 is the root FrameLayout.
    sViewsWithIds.put(R.id.sunrise_tv, 1);
    sViewsWithIds.put(R.id.sunset_tv, 2);
    sViewsWithIds.put(R.id.sun_progress, 3);
    sViewsWithIds.put(R.id.moon_phase_tv, 4);
  }

  @NonNull
  private final FrameLayout mboundView0;

  private long mDirtyFlags = -1L;

  public ActivityWeatherDetailsSunMoonItemBinding(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Five slots: the root and the four ids above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private ActivityWeatherDetailsSunMoonItemBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The views go to the superclass in slot order 4, 3, 1, 2, not 1 to 4, so these casts must
    // stay in line with the SunMoonBinding constructor's parameter order.
    super(bindingComponent, root, 0, (TextView) bindings[4], (ProgressBar) bindings[3],
        (TextView) bindings[1], (TextView) bindings[2]);
    this.mboundView0 = (FrameLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x1 is the only bit this binding uses.
      mDirtyFlags = 0x1L;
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
    // No variables: any id returns false.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Clears the pending bit; no view is updated here.
      mDirtyFlags = 0;
    }
  }
}
