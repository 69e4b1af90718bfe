/*
 * Declares the mini player's view fields and its view model for a subclass, and inflates the
 * casts_fragment_bottom_player layout. The three inflate overloads all end in inflateInternal; the
 * two shorter ones fill in the default binding component, and the shortest also inflates with no
 * parent and without attaching. setViewModel is left to the subclass, which stores the model and
 * schedules the rebind.
 */
package app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garvolor.casts.lib.R;

/**
 * Binding for the mini player: cover, play/pause, next and dismiss.
 */
public abstract class BottomPlayerBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView cover;

  @NonNull
  public final android.widget.ImageButton playPause;

  @NonNull
  public final android.widget.ImageButton next;

  @NonNull
  public final android.widget.ImageButton dismiss;

  @Bindable
  protected com.garvolor.casts.lib.ui.bottomplayer.PlayerViewModel mViewModel;

  protected BottomPlayerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView cover,
      android.widget.ImageButton playPause,
      android.widget.ImageButton next,
      android.widget.ImageButton dismiss) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cover = cover;
    this.playPause = playPause;
    this.next = next;
    this.dismiss = dismiss;
  }

  @Nullable
  public com.garvolor.casts.lib.ui.bottomplayer.PlayerViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setViewModel(@Nullable com.garvolor.casts.lib.ui.bottomplayer.PlayerViewModel viewModel);

  @NonNull
  public static BottomPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static BottomPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are ignored, so the caller's container decides
    // the layout params.
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static BottomPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BottomPlayerBinding>inflateInternal(inflater, R.layout.casts_fragment_bottom_player, root, attachToRoot, component);
  }
}
