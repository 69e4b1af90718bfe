/*
 * Relays lifecycle events from a LifecycleOwner to a ReplyToCommentBottomSheet, calling its
 * onActivityStop when the owner stops; every other event, and the catch-all onAny pass, is
 * ignored.
 */
package com.belmerix.news.lib.forums.ui;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class ReplyToCommentBottomSheet_LifecycleAdapter implements GeneratedAdapter {
    final ReplyToCommentBottomSheet sheet;

    ReplyToCommentBottomSheet_LifecycleAdapter(ReplyToCommentBottomSheet sheet) {
        this.sheet = sheet;
    }

    @Override // androidx.lifecycle.GeneratedAdapter
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_STOP) {
            // With a logger, approveCall returns false if this method already ran for the current
            // event, so the sheet is not stopped twice; without a logger the call always goes
            // ahead.
            if (!hasLogger || logger.approveCall("onActivityStop", 1)) {
                this.sheet.onActivityStop();
            }
        }
    }
}
