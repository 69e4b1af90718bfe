/*
 * Injects an activity's dependencies from its Hilt activity component and manages the saved-state
 * holder tied to that component. The constructor registers a context-available listener that calls
 * inject, so subclasses never need to call it themselves. componentManager lazily builds one
 * ActivityComponentManager, which both injection and generatedComponent go through. onCreate sets
 * up the SavedStateHandleHolder and onDestroy clears it, so the holder is only live between those
 * two callbacks.
 */
package com.belmerix.news.lib.ui.activity.custom;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import app.core.CustomActivityComponent;
import app.core.BaseActivity;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class HiltCustomContentActivity extends BaseActivity implements GeneratedComponentManagerHolder {
    /**
     * Created on first use by componentManager; volatile so the double-checked read never sees a
     * half-built manager.
     */
    private volatile ActivityComponentManager componentManager;

    private final Object componentManagerLock = new Object();

    /**
     * Set before the injection call, so a repeated listener callback or a direct call does
     * nothing.
     */
    private boolean injected = false;

    /**
     * Stays null when the application holds no component manager, which onDestroy checks before
     * clearing.
     */
    private SavedStateHandleHolder savedStateHandleHolder;

    HiltCustomContentActivity() {
        _initHiltInternal();
    }

    private void _initHiltInternal() {
        // Injection is tied to the moment the activity gets its context rather than to a lifecycle
        // method a subclass could override without calling super.
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                HiltCustomContentActivity.this.inject();
            }
        });
    }

    private void initSavedStateHandleHolder() {
        // Without an application-level component manager there is no holder to prepare, and the
        // early return leaves the field null.
        if (!(getApplication() instanceof GeneratedComponentManager)) {
            return;
        }
        savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
        // Only an invalid holder gets the default creation extras; a valid one keeps what it
        // already holds.
        if (savedStateHandleHolder.isInvalid()) {
            savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
        }
    }

    public final ActivityComponentManager componentManager() {
        // Checked again inside the lock so two threads racing past the first check still create
        // only one manager.
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    /**
     * Overridable so a subclass can supply a different manager; componentManager calls it at most
     * once.
     */
    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    @Override // dagger.hilt.internal.GeneratedComponentManagerHolder
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override // androidx.activity.ComponentActivity
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the superclass factory so view models can be built through Hilt, with the
        // superclass factory as fallback.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    protected void inject() {
        if (!this.injected) {
            this.injected = true;
            ((CustomActivityComponent) generatedComponent()).inject((CustomContentActivity) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        initSavedStateHandleHolder();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Copied to a local because the field is null whenever onCreate skipped the holder setup.
        SavedStateHandleHolder holder = this.savedStateHandleHolder;
        if (holder != null) {
            holder.clear();
        }
    }
}
