/*
 * View binding for a layout whose root is a LinearLayout. inflate builds the view tree, then bind
 * looks up the ad view, share container and toolbar by id under that root. The three views are
 * stored as final fields, and getRoot returns the root for use as the content view.
 */
package com.belmerix.common_library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.belmerix.ads.ui.LifecycleAwareNativeAdView;
import com.belmerix.common_library.R;

/**
 * View binding for image_share_activity: the toolbar, the pages' container and the ad under them.
 */
public final class ImageShareActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LifecycleAwareNativeAdView adView;

  @NonNull
  public final FrameLayout shareContainer;

  @NonNull
  public final Toolbar toolbar;

  private ImageShareActivityBinding(@NonNull LinearLayout rootView,
      @NonNull LifecycleAwareNativeAdView adView, @NonNull FrameLayout shareContainer,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.adView = adView;
    this.shareContainer = shareContainer;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageShareActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageShareActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached so it gets layout params from parent, then added
    // below only when asked. With attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.image_share_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageShareActivityBinding bind(@NonNull View rootView) {
    // The cast requires the given view to be this layout's LinearLayout root. Each child is found
    // by id beneath it.
    return new ImageShareActivityBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.ad_view), rootView.findViewById(R.id.share_container),
        rootView.findViewById(R.id.toolbar));
  }
}
