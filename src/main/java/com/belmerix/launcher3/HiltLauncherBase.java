/*
 * Adds Hilt dependency injection to the launcher activity. The constructor registers a
 * context-available listener that calls inject(). inject() obtains the generated component from a
 * lazily created ActivityComponentManager, casts it to LauncherComponent and injects the
 * HubLauncher subclass. The default view-model factory is wrapped by Hilt's activity factory, so
 * view models resolve through the same activity.
 */
package com.belmerix.launcher3;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.android.launcher3.Launcher;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import app.core.LauncherComponent;

abstract class HiltLauncherBase extends Launcher implements GeneratedComponentManagerHolder {
  /**
   * Volatile, so the double-checked locking in componentManager() hands other threads a fully
   * constructed manager.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * inject() overrides a superclass method, so the listener may not be the only caller; this flag
   * turns every call after the first into a no-op.
   */
  private boolean injected = false;

  HiltLauncherBase() {
    super();
    _initHiltInternal();
  }


  private void _initHiltInternal() {
    // Registered in the constructor so the listener exists before the activity receives its
    // context during creation.
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }
  public final ActivityComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        // Checked again under the lock, because another thread may have created the manager
        // between the first check and acquiring the lock.
        if (componentManager == null) {
          componentManager = new ActivityComponentManager(this);
        }
      }
    }
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  protected void inject() {
    if (!injected) {
      injected = true;
      ((LauncherComponent) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).inject(((HubLauncher)UnsafeCasts.unsafeCast(this)));
    }
  }
}
