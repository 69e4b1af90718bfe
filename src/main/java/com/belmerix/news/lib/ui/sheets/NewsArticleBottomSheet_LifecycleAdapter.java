/*
 * Adapts a NewsArticleBottomSheet to lifecycle dispatch so that an ON_STOP from the owner reaches
 * the sheet's onActivityStop; the owner argument is unused and nothing else is forwarded.
 */
package com.belmerix.news.lib.ui.sheets;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class NewsArticleBottomSheet_LifecycleAdapter implements GeneratedAdapter {
    final NewsArticleBottomSheet sheet;

    NewsArticleBottomSheet_LifecycleAdapter(NewsArticleBottomSheet sheet) {
        this.sheet = sheet;
    }

    @Override // androidx.lifecycle.GeneratedAdapter
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        // Returning on the onAny pass keeps the stop handler from being reached by the catch-all
        // dispatch as well as by the ON_STOP one.
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_STOP) {
            if (!hasLogger || logger.approveCall("onActivityStop", 1)) {
                this.sheet.onActivityStop();
            }
        }
    }
}
