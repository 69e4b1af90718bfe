/*
 * Relays lifecycle events from a LifecycleOwner to a DefaultLauncherPrompt. ON_RESUME, ON_PAUSE
 * and ON_STOP call its onResume, onPause and onStop. Other events and the ON_ANY pass are ignored.
 */
package com.belmerix.launcher3.util;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class DefaultLauncherHelper_LifecycleAdapter implements GeneratedAdapter {
  final DefaultLauncherPrompt helper;

  DefaultLauncherHelper_LifecycleAdapter(DefaultLauncherPrompt helper) {
    this.helper = helper;
  }

  @Override
  public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny,
      MethodCallsLogger logger) {
    boolean hasLogger = logger != null;
    if (onAny) {
      return;
    }
    if (event == Lifecycle.Event.ON_RESUME) {
      // When a logger is present it decides whether the call named "onResume" with call type 1 may
      // run; with no logger the call always runs.
      if (!hasLogger || logger.approveCall("onResume", 1)) {
        helper.onResume();
      }
      return;
    }
    if (event == Lifecycle.Event.ON_PAUSE) {
      if (!hasLogger || logger.approveCall("onPause", 1)) {
        helper.onPause();
      }
      return;
    }
    if (event == Lifecycle.Event.ON_STOP) {
      if (!hasLogger || logger.approveCall("onStop", 1)) {
        helper.onStop();
      }
    }
  }
}
