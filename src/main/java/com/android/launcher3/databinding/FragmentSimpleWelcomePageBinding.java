/*
 * Declares the binding for the fragment_simple_welcome_page layout: public references to its
 * container frame and two text views, plus two bindable strings that feed the title and subtitle.
 * The static inflate methods inflate that layout through ViewDataBinding.inflateInternal and
 * return the typed binding, while the concrete subclass stores the strings, marks them dirty and
 * later writes them into the views.
 */
package com.android.launcher3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.android.launcher3.R;

public abstract class FragmentSimpleWelcomePageBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  @Bindable
  protected String mSubtitleText;

  @Bindable
  protected String mTitleText;

  /**
   * Receives views already located by the subclass; the three view fields are final and are set
   * only here.
   */
  protected FragmentSimpleWelcomePageBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout container, TextView subtitle, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.subtitle = subtitle;
    this.title = title;
  }

  public abstract void setSubtitleText(@Nullable String subtitleText);

  public abstract void setTitleText(@Nullable String titleText);

  @NonNull
  public static FragmentSimpleWelcomePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component registered with DataBindingUtil, so callers need not pass
    // one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSimpleWelcomePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentSimpleWelcomePageBinding>inflateInternal(inflater, R.layout.fragment_simple_welcome_page, root, attachToRoot, component);
  }
}
