/*
 * Holds direct references to the nine views of the casts_podcast_header layout under its
 * LinearLayout root, so callers can fill the podcast's image, texts and buttons without repeated
 * lookups. inflate creates the view tree and hands it to bind, and bind can also wrap a tree
 * inflated elsewhere. bind looks up each view by id in a fixed order and stops at the first one
 * that is absent, throwing with that id's resource name. A binding object therefore exists only
 * when all nine views were found.
 */
package app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.garvolor.casts.lib.R;
import com.google.android.material.button.MaterialButton;

/**
 * View binding of the podcast row at the top of a podcast's details (layout casts_podcast_header).
 */
public final class PodcastHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView podcastImage;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final TextView moreText;

  @NonNull
  public final MaterialButton followButton;

  @NonNull
  public final ImageButton notificationButton;

  @NonNull
  public final Button subscribeButton;

  @NonNull
  public final Button linkButton;

  private PodcastHeaderBinding(@NonNull LinearLayout rootView, @NonNull ImageView podcastImage, @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull TextView descriptionText, @NonNull TextView moreText, @NonNull MaterialButton followButton, @NonNull ImageButton notificationButton, @NonNull Button subscribeButton, @NonNull Button linkButton) {
    this.rootView = rootView;
    this.podcastImage = podcastImage;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.descriptionText = descriptionText;
    this.moreText = moreText;
    this.followButton = followButton;
    this.notificationButton = notificationButton;
    this.subscribeButton = subscribeButton;
    this.linkButton = linkButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PodcastHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params from parent, yet
    // still returns the row itself rather than parent, and bind needs the row as its root.
    View root = inflater.inflate(R.layout.casts_podcast_header, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PodcastHeaderBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the id it was
    // looking for, so the code after the block reports exactly that view.
    missingId: {
      id = R.id.podcast_image;
      ImageView podcastImage = ViewBindings.findChildViewById(rootView, id);
      if (podcastImage == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.description_text;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.more_text;
      TextView moreText = ViewBindings.findChildViewById(rootView, id);
      if (moreText == null) {
        break missingId;
      }

      id = R.id.follow_button;
      MaterialButton followButton = ViewBindings.findChildViewById(rootView, id);
      if (followButton == null) {
        break missingId;
      }

      id = R.id.notification_button;
      ImageButton notificationButton = ViewBindings.findChildViewById(rootView, id);
      if (notificationButton == null) {
        break missingId;
      }

      id = R.id.subscribe_button;
      Button subscribeButton = ViewBindings.findChildViewById(rootView, id);
      if (subscribeButton == null) {
        break missingId;
      }

      id = R.id.link_button;
      Button linkButton = ViewBindings.findChildViewById(rootView, id);
      if (linkButton == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other root type makes this cast throw
      // ClassCastException even when every child was found.
      return new PodcastHeaderBinding((LinearLayout) rootView, podcastImage, titleText, subtitleText, descriptionText, moreText, followButton, notificationButton, subscribeButton, linkButton);
    }
    // getResourceName gives the full name. For example, a missing title gives a message ending in
    // the package name followed by ":id/title_text".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
