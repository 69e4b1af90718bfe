/*
 * Base binding for the casts_fragment_news layout: a toolbar above a RecyclerView, with a
 * NewsViewModel variable. All three inflate overloads end in the four-argument one, which hands
 * the layout id to ViewDataBinding.inflateInternal. The two shorter overloads pass the default
 * binding component. The one-argument form also passes a null parent and attachToRoot false.
 * setViewModel is abstract; NewsBindingImpl implements it by storing mViewModel and requesting a
 * rebind.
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
 * Binding for the podcast news list.
 */
public abstract class NewsBinding extends ViewDataBinding {
  @NonNull
  public final androidx.appcompat.widget.Toolbar toolbar;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  @Bindable
  protected com.garvolor.casts.lib.ui.news.NewsViewModel mViewModel;

  protected NewsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.appcompat.widget.Toolbar toolbar,
      androidx.recyclerview.widget.RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbar = toolbar;
    this.recyclerView = recyclerView;
  }

  @Nullable
  public com.garvolor.casts.lib.ui.news.NewsViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setViewModel(@Nullable com.garvolor.casts.lib.ui.news.NewsViewModel viewModel);

  @NonNull
  public static NewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static NewsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static NewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<NewsBinding>inflateInternal(inflater, R.layout.casts_fragment_news, root, attachToRoot, component);
  }
}
