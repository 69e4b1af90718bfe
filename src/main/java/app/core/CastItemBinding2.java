/*
 * View binding for a list-item layout. inflate inflates the layout and hands the root to bind,
 * which looks up eight required child views by id and keeps them in final fields. If any view is
 * missing, bind stops at the first absent one and throws with that view's resource name. The root
 * must be a LinearLayout, because bind casts it.
 */
package app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvolor.casts.lib.R;
import com.google.android.material.card.MaterialCardView;

public final class CastItemBinding2 implements ViewBinding {
  /**
   * Root returned by getRoot; the cast in bind guarantees it is a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final ImageView headerImage;

  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final ImageView footerImage;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView proximity;

  private CastItemBinding2(@NonNull LinearLayout rootLayout, @NonNull ImageView iconImage,
      @NonNull ImageView headerImage, @NonNull MaterialCardView cardView,
      @NonNull ImageView footerImage, @NonNull ProgressBar progressBar,
      @NonNull TextView subtitleText, @NonNull TextView titleText, @NonNull TextView proximity) {
    this.rootLayout = rootLayout;
    this.iconImage = iconImage;
    this.headerImage = headerImage;
    this.cardView = cardView;
    this.footerImage = footerImage;
    this.progressBar = progressBar;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
    this.proximity = proximity;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static CastItemBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates without attaching and then adds the view itself when asked; parent must be
    // non-null when attachToParent is true, since it is used directly.
    View root = inflater.inflate(R.layout.h, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CastItemBinding2 bind(@NonNull View rootView) {
    // id is set before each lookup so that, after a break, it still names the view that was not
    // found.
    int id;
    // Labeled block: each failed lookup breaks out to the error path below instead of nesting the
    // conditions.
    missingId: {
      id = R.id.s;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.n0;
      ImageView headerImage = ViewBindings.findChildViewById(rootView, id);
      if (headerImage == null) {
        break missingId;
      }

      id = R.id.o0;
      MaterialCardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.p0;
      ImageView footerImage = ViewBindings.findChildViewById(rootView, id);
      if (footerImage == null) {
        break missingId;
      }

      id = R.id.q0;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.r0;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.s0;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.t0;
      TextView proximity = ViewBindings.findChildViewById(rootView, id);
      if (proximity == null) {
        break missingId;
      }

      // Reached only when all eight views were found; a root that is not a LinearLayout throws
      // ClassCastException here.
      return new CastItemBinding2((LinearLayout) rootView, iconImage, headerImage, cardView,
          footerImage, progressBar, subtitleText, titleText, proximity);
    }
    // For example, if the progress bar is absent, id still holds R.id.q0 and the message names
    // that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
