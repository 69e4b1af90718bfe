/*
 * Abstract data-binding class holding final references to seven views of one layout plus two
 * binding variables, an activity and a view model. Generated subclasses implement both setters and
 * push the variables into the views. getViewModel returns the protected field as it stands, which
 * stays null until a subclass assigns it.
 */
package app.core;

import android.view.View;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.google.android.material.appbar.AppBarLayout;
import com.belmerix.news.lib.ui.activity.jobs.JobsSearchActivity;
import com.belmerix.news.lib.ui.activity.jobs.JobsViewModel;

public abstract class JobsSearchBinding2 extends ViewDataBinding {
  public final AppBarLayout appBar;

  public final FragmentContainerView fragmentContainer;

  public final AppCompatAutoCompleteTextView searchInput;

  public final AppCompatTextView titleText;

  public final AppCompatTextView subtitleText;

  public final View divider;

  public final Toolbar toolbar;

  // variables
  protected JobsSearchActivity activity;

  protected JobsViewModel viewModel;

  protected JobsSearchBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBar, FragmentContainerView fragmentContainer,
      AppCompatAutoCompleteTextView searchInput, AppCompatTextView titleText,
      AppCompatTextView subtitleText, View divider, Toolbar toolbar) {
    // The view references are set once here and, being final, stay the same for the life of the
    // binding.
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.fragmentContainer = fragmentContainer;
    this.searchInput = searchInput;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.divider = divider;
    this.toolbar = toolbar;
  }

  public abstract void setActivity(JobsSearchActivity activity);

  public JobsViewModel getViewModel() {
    return viewModel;
  }

  public abstract void setViewModel(
      JobsViewModel viewModel);
}
