/*
 * Serves as the base that ImageShareActivity runs on to receive Hilt injection. The constructor
 * registers a listener that calls inject() once the context exists. inject() takes the activity
 * component from a lazily created ActivityComponentManager and injects ImageShareActivity's
 * fields. onCreate then attaches the manager's SavedStateHandleHolder, and onDestroy clears it.
 * The default ViewModel factory is wrapped so Hilt view models can be created.
 */
package com.belmerix.common_library.share;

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

public abstract class Hilt_ImageShareActivity extends BaseActivity implements GeneratedComponentManagerHolder {
  /**
   * Written once under componentManagerLock; volatile so a thread that skips the lock still sees
   * the fully built manager.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Keeps repeated calls to inject() from injecting the fields a second time.
   */
  private boolean injected = false;

  Hilt_ImageShareActivity() {
    super();
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    // Androidx dispatches context-available listeners at the start of onCreate, so fields are
    // injected before code after super.onCreate uses them.
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  /**
   * Returns the generated component.
   */
  @Override
  public final Object generatedComponent() {
    return activityComponentManager().generatedComponent();
  }

  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  public final ActivityComponentManager activityComponentManager() {
    // Double-checked locking: the outer check avoids locking once the manager exists, and the
    // inner check stops two racing threads from each creating a manager.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected void inject() {
    if (!injected) {
      // The flag is set before injection runs, so a nested call to inject() during injection
      // returns at once.
      injected = true;
      ((ImageShareActivity_GeneratedInjector) generatedComponent()).injectImageShareActivity(UnsafeCasts.<ImageShareActivity>unsafeCast(this));
    }
  }

  @Override
  public GeneratedComponentManager componentManager() {
    return activityComponentManager();
  }

  private SavedStateHandleHolder savedStateHandleHolder;

  @CallSuper
  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initSavedStateHandleHolder();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (savedStateHandleHolder != null) {
        savedStateHandleHolder.clear();
    }
  }

  private void initSavedStateHandleHolder() {
    // The holder is used only when the Application is a Hilt component holder; otherwise it stays
    // null, which is why onDestroy checks for null.
    if (getApplication() instanceof GeneratedComponentManager) {
        savedStateHandleHolder = activityComponentManager().getSavedStateHandleHolder();
              // Creation extras are supplied only while the holder reports itself invalid, so a
              // holder that is already valid keeps what it has.
              if (savedStateHandleHolder.isInvalid()) {
            savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Hilt-annotated view models come from Hilt's map, and any other class falls back to the
    // superclass factory passed in here.
    return DefaultViewModelFactories.getActivityFactory(
        this, super.getDefaultViewModelProviderFactory());
  }
}
