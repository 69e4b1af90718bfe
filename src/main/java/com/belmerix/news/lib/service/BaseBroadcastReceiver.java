/*
 * Runs member injection for the receiver once per instance, on the first call to onReceive,
 * through the entry point cast from the component that the context yields.
 */
package com.belmerix.news.lib.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.CallSuper;

import app.core.FeedArticleNotificationReceiverEntryPoint;
import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt base of FeedArticleNotificationReceiver: injects it from the application's component on
 * its first broadcast, before the subclass's onReceive body runs.
 */
public abstract class BaseBroadcastReceiver extends BroadcastReceiver {
  private volatile boolean injected = false;

  private final Object injectedLock = new Object();

  @CallSuper
  @Override
  public void onReceive(Context context, Intent intent) {
    inject(context);
  }

  protected void inject(Context context) {
    if (!injected) {
      synchronized (injectedLock) {
        // Rechecked under the lock so two broadcasts arriving together inject only once.
        if (!injected) {
          ((FeedArticleNotificationReceiverEntryPoint) BroadcastReceiverComponentManager.generatedComponent(context)).injectFeedArticleNotificationReceiver(UnsafeCasts.<FeedArticleNotificationReceiver>unsafeCast(this));
          // Set only after injection returns, so an injection that throws is tried again on the
          // next broadcast.
          injected = true;
        }
      }
    }
  }
}
