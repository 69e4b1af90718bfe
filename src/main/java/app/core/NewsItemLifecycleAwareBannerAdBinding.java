/*
 * Binding for a banner-sized ad row: a FrameLayout root holding the native ad view. The
 * constructor maps two slots, the root and the view with id native_ad_view, and passes slot 1 to
 * NativeAdBinding as a LifecycleAwareNativeAdView. That cast fails if the layout puts a view of
 * another type there. setVariable and onFieldChange return false, and executeBindings only clears
 * the bits that invalidateAll set.
 */
package app.core;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.belmerix.ads.ui.LifecycleAwareNativeAdView;
import com.belmerix.news.lib.R;

/**
 * Binding of news_item_lifecycle_aware_banner_ad, a banner-sized ad row: the lifecycle-aware native ad view in a frame. No variables are
 * bound.
 */
public class NewsItemLifecycleAwareBannerAdBinding extends NativeAdBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // Slot 1 has to agree with the index cast in the private constructor and with the count 2
    // passed to mapBindings.
    sViewsWithIds.put(R.id.native_ad_view, 1);
  }

  @NonNull
  private final FrameLayout mboundView0;

  private long mDirtyFlags = -1L;

  public NewsItemLifecycleAwareBannerAdBinding(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }

  private NewsItemLifecycleAwareBannerAdBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The 0 means no observable fields, so onFieldChange is never expected to handle one.
    super(bindingComponent, root, 0, (LifecycleAwareNativeAdView) bindings[1]);
    this.mboundView0 = (FrameLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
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
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
