package com.android.launcher3.di;

import android.app.Activity;

import com.belmerix.common_library.alerts.AlertPresenter;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public abstract class ActivityProvidesModule_ProvideAlertPresenterFactory implements Factory<AlertPresenter> {
  // Delegates to the module's provideAlertPresenter for the given activity, then passes the result
  // through Preconditions.checkNotNullFromProvides before returning it.
  public static AlertPresenter provideAlertPresenter(ActivityProvidesModule instance,
      Activity activity) {
    return Preconditions.checkNotNullFromProvides(instance.provideAlertPresenter(activity));
  }
}
