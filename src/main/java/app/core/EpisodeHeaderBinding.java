/*
 * inflate loads the layout and hands its root to bind. bind finds the text and button children by
 * id and fails when either is absent.
 */
package app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.garvolor.casts.lib.R;

/**
 * View binding of the episode count row with its sort-and-filter button (layout casts_episode_header).
 */
public final class EpisodeHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView headerText;

  @NonNull
  public final ImageView headerButton;

  private EpisodeHeaderBinding(@NonNull LinearLayout rootView, @NonNull TextView headerText, @NonNull ImageView headerButton) {
    this.rootView = rootView;
    this.headerText = headerText;
    this.headerButton = headerButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EpisodeHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attach false returns the layout's own root, which bind needs, and it is then
    // added by hand. attachToParent true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.casts_episode_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EpisodeHeaderBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the last id looked up, so breaking out names the missing view in the
    // message.
    missingId: {
      id = R.id.header_text;
      TextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = R.id.header_button;
      ImageView headerButton = ViewBindings.findChildViewById(rootView, id);
      if (headerButton == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast throws ClassCastException.
      return new EpisodeHeaderBinding((LinearLayout) rootView, headerText, headerButton);
    }
    // getResourceName gives the package:type/name form of the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
