/*
 * Connects a concrete activity to Hilt. The constructor registers a context-available listener,
 * and that listener injects the activity's members through the activity component. The component
 * manager is built lazily on first use and then shared by generatedComponent and onCreate.
 * onCreate binds the saved-state holder after the framework's onCreate, and onDestroy clears it.
 * Default ViewModel creation goes through Hilt's activity factory.
 */
package com.belmerix.apps.cpa.ui;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import app.core.BaseActivity;
import app.core.SingleCategoryActivity_GeneratedInjector;

/**
 * Hilt base for SingleCategoryActivity: injects its offer click handler through the activity
 * component once the context is available, and gives TabbedMarketViewModel Hilt's factory.
 */
public abstract class Hilt_SingleCategoryActivity extends BaseActivity implements GeneratedComponentManagerHolder {
  private volatile ActivityComponentManager componentManager;
  private final Object componentManagerLock = new Object();
  /**
   * Keeps inject to a single pass even if the context-available listener fires again on the same
   * instance.
   */
  private boolean injected = false;
  private SavedStateHandleHolder savedStateHandleHolder;

  Hilt_SingleCategoryActivity() {
    super();
    // Registering here, before any lifecycle call, means injection happens when the activity first
    // gets a context. That lets subclass code after super.onCreate rely on injected members.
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

  @Override
  public final ActivityComponentManager componentManager() {
    // Double-checked locking. The volatile field lets the unlocked read see a fully built manager,
    // and the second check inside the lock stops two racing threads from each creating one.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = new ActivityComponentManager(this);
        }
      }
    }
    return componentManager;
  }

  protected void inject() {
    if (!injected) {
      // The flag is set before the component call, so a nested call to inject during injection
      // returns at once instead of injecting twice.
      injected = true;
      ((SingleCategoryActivity_GeneratedInjector) generatedComponent()).inject(UnsafeCasts.<SingleCategoryActivity>unsafeCast(this));
    }
  }

  @CallSuper
  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The holder is fetched only when the application is itself a Hilt component holder. Otherwise
    // the field stays null and onDestroy skips clearing.
    if (getApplication() instanceof GeneratedComponentManager) {
      savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
      // An invalid holder gets this activity's default creation extras, so Hilt ViewModels can
      // build their SavedStateHandle from the launching intent.
      if (savedStateHandleHolder.isInvalid()) {
        savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.clear();
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Hilt's factory wraps the framework default, which still serves ViewModels that Hilt does not
    // provide.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
