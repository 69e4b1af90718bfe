/*
 * Base binding that holds the six views of the extended welcome flow: back, continue and skip
 * buttons, the page indicator, the toolbar and the view pager. They are final and set once by the
 * constructor, whose parameters are in alphabetical order of field name. The three Button
 * parameters can only be told apart by their position.
 */
package com.android.launcher3.databinding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import me.relex.circleindicator.CircleIndicator;

/**
 * Exposes the views of activity_welcome_extended that have ids; the layout binds no variables.
 */
public abstract class ActivityWelcomeExtendedBinding extends ViewDataBinding {
  @NonNull
  public final Button buttonBack;

  @NonNull
  public final Button buttonContinue;

  @NonNull
  public final Button buttonSkip;

  @NonNull
  public final CircleIndicator pageIndicator;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ViewPager viewPager;

  protected ActivityWelcomeExtendedBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button buttonBack, Button buttonContinue, Button buttonSkip,
      CircleIndicator pageIndicator, Toolbar toolbar, ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonBack = buttonBack;
    this.buttonContinue = buttonContinue;
    this.buttonSkip = buttonSkip;
    this.pageIndicator = pageIndicator;
    this.toolbar = toolbar;
    this.viewPager = viewPager;
  }
}
