/*
 * Hilt base for the location-select activity. The constructor sets up a context-available listener
 * that injects LocationSelectActivity through LocationSelectComponent, which comes from a lazily
 * built, lock-guarded ActivityComponentManager. After onCreate it fetches the manager's
 * SavedStateHandleHolder, gives it the default view-model creation extras when it is invalid, and
 * clears it in onDestroy. Hilt's activity factory wraps the default view-model factory.
 */
package com.belmerix.launcher3.activity;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import app.core.BaseActivity;
import app.core.LocationSelectComponent;

public abstract class HiltLocationSelectActivityBase extends BaseActivity implements GeneratedComponentManagerHolder {
  /**
   * Volatile so the double-checked creation in componentManager() is visible across threads.
   */
  private volatile ActivityComponentManager cachedComponentManager;

  private final Object componentLock = new Object();

  private SavedStateHandleHolder savedStateHandleHolder;

  /**
   * Makes inject() run the injection once, even when it is called again.
   */
  private boolean injected = false;

  HiltLocationSelectActivityBase() {
    super();
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  public final ActivityComponentManager componentManager() {
    if (cachedComponentManager == null) {
      synchronized (componentLock) {
        if (cachedComponentManager == null) {
          cachedComponentManager = createComponentManager();
        }
      }
    }
    return cachedComponentManager;
  }

  /**
   * Overridable hook; componentManager() calls it at most once per instance, under componentLock.
   */
  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initSavedStateHandleHolder();
  }

  private void initSavedStateHandleHolder() {
    // Skipped when the application is not a Hilt component manager; the holder then stays null,
    // which is why onDestroy checks it.
    if (!(getApplication() instanceof GeneratedComponentManager)) {
      return;
    }
    savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
    // An invalid holder gets the default creation extras, so view models backed by
    // SavedStateHandle can be created.
    if (savedStateHandleHolder.isInvalid()) {
      savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
    }
  }
  protected void inject() {
    if (!injected) {
      injected = true;
      ((LocationSelectComponent)generatedComponent()).injectLocationSelectActivity(((LocationSelectActivity)UnsafeCasts.unsafeCast(this)));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Null when onCreate returned early or never ran.
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.clear();
    }
  }
}
