/*
 * Maps three lifecycle events of the owner onto an ObservableWebView: ON_RESUME calls
 * onLifecycleResume, ON_PAUSE calls onLifecyclePause and ON_DESTROY calls onLifecycleDestroy. The
 * events are matched in one else-if chain, so at most one handler runs per call, and the catch-all
 * onAny pass is dropped.
 */
package com.belmerix.news.lib.view;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class ObservableWebView_LifecycleAdapter implements GeneratedAdapter {
    final ObservableWebView view;

    ObservableWebView_LifecycleAdapter(ObservableWebView view) {
        this.view = view;
    }

    @Override // androidx.lifecycle.GeneratedAdapter
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        // Only specific events have handlers here, so the catch-all pass returns before the event
        // is examined.
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_RESUME) {
            if (!hasLogger || logger.approveCall("onLifecycleResume", 1)) {
                this.view.onLifecycleResume();
            }
        } else if (event == Lifecycle.Event.ON_PAUSE) {
            if (!hasLogger || logger.approveCall("onLifecyclePause", 1)) {
                this.view.onLifecyclePause();
            }
        } else if (event == Lifecycle.Event.ON_DESTROY) {
            if (!hasLogger || logger.approveCall("onLifecycleDestroy", 1)) {
                this.view.onLifecycleDestroy();
            }
        }
    }
}
