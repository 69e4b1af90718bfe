/*
 * Declares the data-binding class of the casts_fragment_podcast_show layout. It exposes typed
 * references to the layout's toolbar, search view and recycler view, plus one bindable view-model
 * variable. The constructor fills the view fields once, from views that the concrete subclass
 * finds. setViewModel is left to that subclass. The static inflate methods go through
 * inflateInternal with this layout's id, so callers get a working instance without naming its
 * class.
 */
package common;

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
 * Binding for one podcast show: its toolbar, the episode filter and the list.
 */
public abstract class FragmentPodcastShowBinding extends ViewDataBinding {
  @NonNull
  public final androidx.appcompat.widget.Toolbar toolbar;

  @NonNull
  public final androidx.appcompat.widget.SearchView searchView;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  /**
   * The subclass's setViewModel stores this value, and getViewModel reads it back. It stays null
   * until a view model is set.
   */
  @Bindable
  protected com.garvolor.casts.lib.ui.podcastshow.PodcastShowViewModel mViewModel;

  protected FragmentPodcastShowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.appcompat.widget.Toolbar toolbar,
      androidx.appcompat.widget.SearchView searchView,
      androidx.recyclerview.widget.RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbar = toolbar;
    this.searchView = searchView;
    this.recyclerView = recyclerView;
  }

  @Nullable
  public com.garvolor.casts.lib.ui.podcastshow.PodcastShowViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setViewModel(@Nullable com.garvolor.casts.lib.ui.podcastshow.PodcastShowViewModel viewModel);

  @NonNull
  public static FragmentPodcastShowBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates the layout detached, with no parent and the default binding component.
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentPodcastShowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the inflated layout is added to root. With false, root only supplies
    // layout params.
    return ViewDataBinding.<FragmentPodcastShowBinding>inflateInternal(inflater, R.layout.casts_fragment_podcast_show, root, attachToRoot, component);
  }
}
