/*
 * Abstract binding that keeps typed references to the headline news views and to the list adapter
 * variable. A subclass supplies setAdapter and the rebind logic. Every view field is final and is
 * assigned once in the constructor, in parameter order.
 */
package app.core;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.belmerix.news.lib.view.LogoProgressBar;

/**
 * Views and variable of fragment_headline_news: the article list under pull-to-refresh, with its
 * progress logo, message text and button. Fields are named after the layout's ids.
 */
public abstract class FragmentBindingBase extends ViewDataBinding {
  @NonNull
  public final TextView j0;

  @NonNull
  public final FloatingActionButton n0;

  @NonNull
  public final LogoProgressBar Y0;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout z2;

  /**
   * Backing value for the adapter variable, read by getAdapter. Only a subclass's setAdapter can
   * change it, and it stays null until that runs.
   */
  protected RecyclerView.Adapter adapter;

  protected FragmentBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      TextView j0, FloatingActionButton n0, LogoProgressBar Y0, RecyclerView recyclerView,
      SwipeRefreshLayout z2) {
    // The parent class is set up before the view fields are stored, so the fields are filled only
    // after the base binding exists.
    super(_bindingComponent, _root, _localFieldCount);
    this.j0 = j0;
    this.n0 = n0;
    this.Y0 = Y0;
    this.recyclerView = recyclerView;
    this.z2 = z2;
  }

  public abstract void setAdapter(@Nullable RecyclerView.Adapter adapter);

  @Nullable
  public RecyclerView.Adapter getAdapter() {
    return adapter;
  }
}
