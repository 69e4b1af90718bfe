/*
 * Hilt base of CustomContentSettingsActivity. The context listener that the constructor registers
 * calls inject(), which casts the component to CustomContentSettingsEntryPoint and passes the
 * activity to it. onCreate then takes the saved-state holder from the component manager, and
 * onDestroy clears it. View models come from Hilt's activity factory, which wraps the superclass
 * factory.
 */
package com.belmerix.news.lib.activity.settings;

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

import app.core.CustomContentSettingsEntryPoint;

/**
 * Hilt base of CustomContentSettingsActivity: builds its activity component lazily and injects
 * the activity once, when the context first becomes available.
 */
public abstract class BaseActivity extends app.core.BaseActivity implements GeneratedComponentManagerHolder {
  /**
   * Written once under componentLock. Volatile so that reads outside the lock see the finished
   * object.
   */
  private volatile ActivityComponentManager cachedComponentManager;

  private final Object componentLock = new Object();

  /**
   * Stays null unless the application implements GeneratedComponentManager.
   */
  private SavedStateHandleHolder savedStateHandleHolder;

  private boolean injected = false;

  /**
   * Package-private, so the activity that extends it must live in this package.
   */
  BaseActivity() {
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
        // Checked again under the lock so that racing callers cannot create two managers.
        if (cachedComponentManager == null) {
          cachedComponentManager = createComponentManager();
        }
      }
    }
    return cachedComponentManager;
  }

  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initSavedStateHandleHolder();
  }

  private void initSavedStateHandleHolder() {
    // Without a component-managing application there is no holder, and onDestroy skips the clear.
    if (!(getApplication() instanceof GeneratedComponentManager)) {
      return;
    }
    savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
    if (savedStateHandleHolder.isInvalid()) {
      savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
    }
  }
  protected void inject() {
    // The flag makes inject() run once. The cast to CustomContentSettingsActivity throws if a
    // different class extends this base.
    if (!injected) {
      injected = true;
      ((CustomContentSettingsEntryPoint)generatedComponent()).injectActivity(((CustomContentSettingsActivity)UnsafeCasts.unsafeCast(this)));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.clear();
    }
  }
}
