/*
 * Abstract data-binding class that only holds final references to eight views of one layout, each
 * set once by the constructor. It declares no binding variables, so callers reach the views
 * directly through these fields.
 */
package app.core;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;
import com.belmerix.news.lib.view.SearchBar;

public abstract class MainScreenBinding extends ViewDataBinding {
  public final AppBarLayout appBar;

  public final BottomNavigationView bottomNav;

  public final FragmentContainerView fragmentContainer;

  public final ImageView logo;

  public final SearchBar searchBar;

  public final CoordinatorLayout coordinator;

  public final TabLayout tabs;

  public final Toolbar toolbar;

  protected MainScreenBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBar, BottomNavigationView bottomNav, FragmentContainerView fragmentContainer,
      ImageView logo, SearchBar searchBar, CoordinatorLayout coordinator, TabLayout tabs,
      Toolbar toolbar) {
    // _localFieldCount tells ViewDataBinding how many observable fields subclasses will register;
    // each view argument is stored in the field matching its parameter position.
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.bottomNav = bottomNav;
    this.fragmentContainer = fragmentContainer;
    this.logo = logo;
    this.searchBar = searchBar;
    this.coordinator = coordinator;
    this.tabs = tabs;
    this.toolbar = toolbar;
  }
}
