/*
 * Calls onResume on the SearchBar it holds each time its lifecycle owner resumes; no other event
 * reaches the view, and the catch-all onAny pass returns straight away.
 */
package com.belmerix.news.lib.view;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class SearchBar_LifecycleAdapter implements GeneratedAdapter {
    final SearchBar view;

    SearchBar_LifecycleAdapter(SearchBar view) {
        this.view = view;
    }

    @Override // androidx.lifecycle.GeneratedAdapter
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_RESUME) {
            // approveCall lets the logger veto a repeat onResume within one event dispatch.
            if (!hasLogger || logger.approveCall("onResume", 1)) {
                this.view.onResume();
            }
        }
    }
}
