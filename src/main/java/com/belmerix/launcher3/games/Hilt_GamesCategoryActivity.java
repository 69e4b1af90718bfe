/*
 * Injects GamesCategoryActivity's members as soon as the activity has a context, and ties its
 * ViewModels' saved state to the activity's component. The constructor registers a
 * context-available listener that calls inject, and inject acts only once. componentManager
 * creates the ActivityComponentManager on first use; generatedComponent, inject and the
 * saved-state setup all go through it. onCreate takes the SavedStateHandleHolder after
 * super.onCreate, and onDestroy clears it.
 */
package com.belmerix.launcher3.games;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import app.core.BaseActivity;
import app.core.GamesCategoryActivity_GeneratedInjector;

/**
 * Base for GamesCategoryActivity. It injects members through GamesCategoryActivity_GeneratedInjector once, keeps one
 * ActivityComponentManager per activity, and owns the SavedStateHandleHolder until onDestroy.
 */
public abstract class Hilt_GamesCategoryActivity extends BaseActivity implements GeneratedComponentManagerHolder {
    /**
     * Volatile, so a thread that skips the lock in componentManager still sees a fully built
     * manager.
     */
    private volatile ActivityComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    /**
     * Set on the first inject call, so later context-available callbacks do not inject the fields
     * again.
     */
    private boolean injected = false;
    private SavedStateHandleHolder savedStateHandleHolder;

    Hilt_GamesCategoryActivity() {
        // Registered in the constructor so the listener exists before onCreate announces the
        // context; it then injects the activity during super.onCreate.
        _initHiltInternal();
    }

    private void _initHiltInternal() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                Hilt_GamesCategoryActivity.this.inject();
            }
        });
    }

    private void initSavedStateHandleHolder() {
        // Without a component-managing application there is no holder; the field stays null and
        // onDestroy skips clearing it.
        if (getApplication() instanceof GeneratedComponentManager) {
            SavedStateHandleHolder holder = componentManager().getSavedStateHandleHolder();
            this.savedStateHandleHolder = holder;
            // An invalid holder gets the activity's default creation extras, from which ViewModels
            // build their SavedStateHandle.
            if (holder.isInvalid()) {
                this.savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    public final ActivityComponentManager componentManager() {
        // Double-checked locking: the outer check keeps later calls off the lock, and the inner
        // check stops two threads from each building a manager.
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // ViewModels known to the activity component are built by it; every other ViewModel falls
        // back to the default factory.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    protected void inject() {
        if (!this.injected) {
            this.injected = true;
            ((GamesCategoryActivity_GeneratedInjector) generatedComponent()).inject((GamesCategoryActivity) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Runs after super.onCreate, by which time the listener has already injected the activity.
        initSavedStateHandleHolder();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SavedStateHandleHolder savedStateHandleHolder = this.savedStateHandleHolder;
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.clear();
        }
    }
}
