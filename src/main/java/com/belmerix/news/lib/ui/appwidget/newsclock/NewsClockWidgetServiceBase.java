/*
 * Injects NewsClockWidgetService's members through Hilt. onCreate injects before calling
 * super.onCreate, guarded by a flag so injection runs once. The component manager is built lazily
 * with double-checked locking and backs generatedComponent. Unlike the activity base, it keeps no
 * saved-state holder and no ViewModel factory.
 */
package com.belmerix.news.lib.ui.appwidget.newsclock;

import android.widget.RemoteViewsService;

import androidx.annotation.CallSuper;

import app.core.NewsClockWidgetServiceEntryPoint;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt base of NewsClockWidgetService: injects its members once, in onCreate.
 */
public abstract class NewsClockWidgetServiceBase extends RemoteViewsService implements GeneratedComponentManagerHolder {
  /**
   * Volatile so the unlocked check in componentManager sees a manager published by another thread.
   */
  private volatile ServiceComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  @CallSuper
  @Override
  public void onCreate() {
    // Injection comes before super.onCreate, so fields are set before the service starts its own
    // setup.
    inject();
    super.onCreate();
  }

  @Override
  public final ServiceComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected ServiceComponentManager createComponentManager() {
    return new ServiceComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }

  protected void inject() {
    // The flag makes repeated calls no-ops.
    if (!injected) {
      injected = true;
      ((NewsClockWidgetServiceEntryPoint) this.generatedComponent()).inject(UnsafeCasts.<NewsClockWidgetService>unsafeCast(this));
    }
  }
}
