/*
 * Hilt wiring for the wallpaper activities. The constructor registers a listener that
 * ComponentActivity runs at the start of super.onCreate, so inject() happens before
 * initSavedStateHandleHolder. Both depend on the lazily built component manager, which supplies
 * generatedComponent and the saved-state holder. The holder set up in onCreate is cleared in
 * onDestroy, and the view-model factory tries Hilt before the activity's default.
 */
package com.belmerix.launcher3.personalize.wallpapers.ui;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

import app.core.WallpaperPreviewEntryPoint;

/**
 * Hilt base of the wallpaper screens: injects once the context is available and gives their view
 * models Hilt's factory, so CollectionWallpapersViewModel receives its context and repository.
 */
public abstract class BaseLauncherActivity extends app.core.BaseActivity implements GeneratedComponentManagerHolder {
    /**
     * Null unless the application is Hilt's component manager; onDestroy relies on that null to
     * skip clearing.
     */
    private SavedStateHandleHolder savedStateHandleHolder;
    /**
     * Volatile for the double-checked lock in componentManager, so a thread that skips the lock
     * sees a fully built manager.
     */
    private volatile ActivityComponentManager activityComponentManager;
    private final Object componentLock = new Object();
    /**
     * Set before the cast and inject call, so a second context-available event or a subclass call
     * does nothing.
     */
    private boolean injected = false;

    /**
     * Package-private, so only classes in this package can extend it.
     */
    BaseLauncherActivity() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                inject();
            }
        });
    }

    private void initSavedStateHandleHolder() {
        if (getApplication() instanceof GeneratedComponentManager) {
            savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
            // A holder that is not yet valid gets the activity's default view-model creation
            // extras.
            if (savedStateHandleHolder.isInvalid()) {
                savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    @Override
    public final ActivityComponentManager componentManager() {
        if (activityComponentManager == null) {
            synchronized (componentLock) {
                if (activityComponentManager == null) {
                    activityComponentManager = new ActivityComponentManager(this);
                }
            }
        }
        return activityComponentManager;
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's activity factory wraps the default one, which still serves the view models Hilt
        // does not build.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    protected void inject() {
        if (!injected) {
            injected = true;
            // The collection screen has no injected members.
            if (this instanceof WallpaperPreviewActivity) {
                ((WallpaperPreviewEntryPoint) generatedComponent()).injectWallpaperPreviewActivity((WallpaperPreviewActivity) this);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initSavedStateHandleHolder();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.clear();
        }
    }
}
