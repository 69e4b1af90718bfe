/*
 * Declares the player screen binding: a toolbar, a tab layout and a pager, kept as final public
 * fields. The subclass constructor passes the views to this one, so the fields are set once the
 * super call returns. The inflate overloads all lead to inflateInternal with the
 * casts_fragment_podcast_player_parent layout and fill in the default component, and in the
 * shortest form a null parent, where the caller leaves them out.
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
 * Binding for the player screen: toolbar, tabs and their pager.
 */
public abstract class FragmentPodcastPlayerParentBinding extends ViewDataBinding {
  @NonNull
  public final androidx.appcompat.widget.Toolbar toolbar;

  @NonNull
  public final com.google.android.material.tabs.TabLayout tabLayout;

  @NonNull
  public final androidx.viewpager2.widget.ViewPager2 viewPager;

  /**
   * The three views arrive already mapped and cast by the subclass, so this constructor only
   * stores them.
   */
  protected FragmentPodcastPlayerParentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.appcompat.widget.Toolbar toolbar,
      com.google.android.material.tabs.TabLayout tabLayout,
      androidx.viewpager2.widget.ViewPager2 viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    // The fields are final, so each holds the same view for the life of the binding.
    this.toolbar = toolbar;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @NonNull
  public static FragmentPodcastPlayerParentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default component from DataBindingUtil, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentPodcastPlayerParentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the caller adds the returned root view itself.
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentPodcastPlayerParentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns the binding the library maps to it.
    return ViewDataBinding.<FragmentPodcastPlayerParentBinding>inflateInternal(inflater, R.layout.casts_fragment_podcast_player_parent, root, attachToRoot, component);
  }
}
