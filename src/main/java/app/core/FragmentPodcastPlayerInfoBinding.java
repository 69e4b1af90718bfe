/*
 * Declares the player info page binding: a view model property plus the inflate entry points. The
 * setter is abstract, so the concrete subclass decides what happens when the view model changes.
 * Each inflate overload ends in inflateInternal with the casts_fragment_podcast_player_info
 * layout, and the shorter overloads supply the default component and, for the one-argument form, a
 * null parent with no attaching.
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
 * Binding for the player's info page.
 */
public abstract class FragmentPodcastPlayerInfoBinding extends ViewDataBinding {
  @Bindable
  protected com.garvolor.casts.lib.ui.podcastplayer.PodcastPlayerViewModel mViewModel;

  /**
   * The local field count passed on tells the base class how many observable fields this binding
   * watches.
   */
  protected FragmentPodcastPlayerInfoBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @Nullable
  public com.garvolor.casts.lib.ui.podcastplayer.PodcastPlayerViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Implementations store the value, flag it dirty and request a rebind.
   */
  public abstract void setViewModel(@Nullable com.garvolor.casts.lib.ui.podcastplayer.PodcastPlayerViewModel viewModel);

  @NonNull
  public static FragmentPodcastPlayerInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component set in DataBindingUtil, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentPodcastPlayerInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the view is not attached and layout params from a parent are
    // not applied.
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentPodcastPlayerInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal returns the binding that the library maps to this layout.
    return ViewDataBinding.<FragmentPodcastPlayerInfoBinding>inflateInternal(inflater, R.layout.casts_fragment_podcast_player_info, root, attachToRoot, component);
  }
}
