/*
 * Abstract data-binding base for the job details screen. The concrete binding passes every view it
 * mapped into the constructor, which keeps them in public final fields for the activity to use.
 * The subclass implements the two setters for the activity and job variables; the getters here
 * return what those setters stored, or null before any call.
 */
package app.core;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.belmerix.ads.ui.LifecycleAwareNativeAdView;
import com.belmerix.news.lib.api.zr.model.ZipRecruiterJob;
import com.belmerix.news.lib.ui.activity.jobs.JobDetailsActivity;
import com.belmerix.news.lib.view.IconListItem;

/**
 * Exposes the views of the job details layout and its two variables, the activity and the job.
 */
public abstract class BaseJobDetailsBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final LifecycleAwareNativeAdView adView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final MaterialButton viewMoreButton;

  @NonNull
  public final IconListItem categoryView;

  @NonNull
  public final IconListItem companyView;

  @NonNull
  public final LinearLayout detailsLayout;

  @NonNull
  public final IconListItem locationView;

  @NonNull
  public final AppCompatTextView titleView;

  @NonNull
  public final IconListItem postedTimeView;

  @NonNull
  public final IconListItem salaryRangeView;

  @NonNull
  public final IconListItem salaryIntervalView;

  @NonNull
  public final AppCompatTextView snippetView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Read by the layout's expressions; setJobDetails and getJobDetails pair with this field despite
   * the different name.
   */
  @Bindable
  protected JobDetailsActivity activity;

  @Bindable
  protected ZipRecruiterJob job;

  /**
   * Views come in the concrete binding's mapped order; six share IconListItem and two share
   * AppCompatTextView, so a swapped argument still compiles but fills the wrong field.
   */
  protected BaseJobDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout adContainer, LifecycleAwareNativeAdView adView, AppBarLayout appBar,
      MaterialButton viewMoreButton, IconListItem categoryView, IconListItem companyView,
      LinearLayout detailsLayout, IconListItem locationView, AppCompatTextView titleView,
      IconListItem postedTimeView, IconListItem salaryRangeView, IconListItem salaryIntervalView,
      AppCompatTextView snippetView, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adContainer = adContainer;
    this.adView = adView;
    this.appBar = appBar;
    this.viewMoreButton = viewMoreButton;
    this.categoryView = categoryView;
    this.companyView = companyView;
    this.detailsLayout = detailsLayout;
    this.locationView = locationView;
    this.titleView = titleView;
    this.postedTimeView = postedTimeView;
    this.salaryRangeView = salaryRangeView;
    this.salaryIntervalView = salaryIntervalView;
    this.snippetView = snippetView;
    this.toolbar = toolbar;
  }

  /**
   * Stores the activity variable and is expected to schedule a rebind; getJobDetails returns the
   * same object.
   */
  public abstract void setJobDetails(@Nullable JobDetailsActivity activity);

  @Nullable
  public JobDetailsActivity getJobDetails() {
    return activity;
  }

  /**
   * Stores the job that the detail views show; getJob reads it back, null until set.
   */
  public abstract void setJob(@Nullable ZipRecruiterJob job);

  @Nullable
  public ZipRecruiterJob getJob() {
    return job;
  }
}
