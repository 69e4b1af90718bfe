/*
 * Base activity that wires Hilt injection into SafeAppCompatActivity. The component manager is
 * created lazily, once, behind double-checked locking. Injection runs from the context-available
 * callback, which ComponentActivity dispatches at the start of onCreate. onCreate then prepares
 * the saved-state holder used for view models, onDestroy clears it, and the view-model factory is
 * wrapped by Hilt's activity factory.
 */
package com.belmerix.launcher3.util;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;

import com.belmerix.launcher3.exceptions.SafeAppCompatActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import app.core.HubComponent;

public abstract class HiltBaseActivity extends SafeAppCompatActivity implements GeneratedComponentManagerHolder {
  /**
   * volatile lets the double-checked initialisation in getComponentManagerInternal hand a fully
   * built manager to other threads.
   */
  private volatile ActivityComponentManager componentManager;
  private final Object componentManagerLock = new Object();

  private boolean injected = false;
  private SavedStateHandleHolder savedStateHandleHolder;

  HiltBaseActivity() {
    // Registered in the constructor so the listener is in place before onCreate dispatches context
    // availability.
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(@NonNull Context context) {
        inject();
      }
    });
  }
  private void initSavedStateHandleHolder() {
    // Only when the Application is itself a component manager; otherwise the holder stays null and
    // onDestroy skips clearing it.
    if (getApplication() instanceof GeneratedComponentManager) {
      savedStateHandleHolder = getComponentManagerInternal().getSavedStateHandleHolder();
      if (savedStateHandleHolder.isInvalid()) {
        // An invalid holder is given the default creation extras so SavedStateHandle-backed view
        // models can be created.
        savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }
  @NonNull
  public GeneratedComponentManager componentManager() {
    return getComponentManagerInternal();
  }
  @NonNull
  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }
  @Override
  public final Object generatedComponent() {
    return getComponentManagerInternal().generatedComponent();
  }

  @Override
  @NonNull
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }
  protected void inject() {
    // The flag limits injection to at most once per instance.
    if (!injected) {
      injected = true;
      ((HubComponent) generatedComponent()).inject(UnsafeCasts.<HubActivity>unsafeCast(this));
    }
  }
  @CallSuper
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initSavedStateHandleHolder();
  }
  @CallSuper
  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.clear();
    }
  }
  public final ActivityComponentManager getComponentManagerInternal() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }
}
