/*
 * Injection base for the launcher: the constructor adds a context-available listener, and when it
 * fires inject() casts this activity to its generated component holder and has
 * NewsHubLauncherInjector inject it as a NewsHubLauncher. The injected flag makes any later call
 * do nothing.
 */
package com.belmerix.launcher3;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import app.core.NewsHubLauncherInjector;

public abstract class HubLauncherHiltBase extends HubLauncher {
    private boolean injected = false;

    HubLauncherHiltBase() {
        super();
        _initHiltInternal();
    }

    private void _initHiltInternal() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                inject();
            }
        });
    }

    @Override
    protected void inject() {
        if (!injected) {
            injected = true;
            NewsHubLauncherInjector injector = (NewsHubLauncherInjector)
                    ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent();
            injector.inject(UnsafeCasts.<NewsHubLauncher>unsafeCast(this));
        }
    }
}
