/*
 * Base binding that holds five views of the welcome screen as final fields: two images, the bottom
 * sheet layout, the start button and the terms text. They are set once in the constructor, in the
 * order backgroundImage, bottomSheet, newsImage, startButton, termsOfService.
 * ActivityWelcomeBindingImpl must pass its views up in that order.
 */
package com.android.launcher3.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Exposes the views of activity_welcome that have ids; the layout binds no variables.
 */
public abstract class ActivityWelcomeBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backgroundImage;

  @NonNull
  public final LinearLayout bottomSheet;

  @NonNull
  public final ImageView newsImage;

  @NonNull
  public final Button startButton;

  @NonNull
  public final TextView termsOfService;

  protected ActivityWelcomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backgroundImage, LinearLayout bottomSheet, ImageView newsImage, Button startButton,
      TextView termsOfService) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backgroundImage = backgroundImage;
    this.bottomSheet = bottomSheet;
    this.newsImage = newsImage;
    this.startButton = startButton;
    this.termsOfService = termsOfService;
  }
}
