package app.core;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

/**
 * Views of activity_live_news: app bar with toolbar and tabs over the fragment container. Fields
 * are named after the layout's ids; the layout binds no variables.
 */
public abstract class TabsBindingBase extends ViewDataBinding {
  @NonNull
  public final AppBarLayout d;

  @NonNull
  public final FragmentContainerView W0;

  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final TabLayout A2;

  @NonNull
  public final Toolbar N2;

  protected long dirtyFlags = -1L;

  protected TabsBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout d, FragmentContainerView W0, CoordinatorLayout coordinator, TabLayout A2,
      Toolbar N2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.d = d;
    this.W0 = W0;
    this.coordinator = coordinator;
    this.A2 = A2;
    this.N2 = N2;
  }
}
