/*
 * Base class for GamesListActivity, built on FeatureActivity, that performs Hilt injection as soon
 * as the activity's context becomes available. That timing falls inside super.onCreate, before
 * subclass code runs. A single ActivityComponentManager, created on first use, supplies the
 * generated component, which is cast to GamesListComponent to inject the activity. The same
 * manager provides the SavedStateHandleHolder that is set up after onCreate and cleared in
 * onDestroy. The default view-model factory is wrapped by Hilt's so that injected view models can
 * be created.
 */
package com.belmerix.launcher3.games;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.belmerix.launcher3.feature.FeatureActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import app.core.GamesListComponent;

public abstract class GamesListHiltActivity extends FeatureActivity implements GeneratedComponentManagerHolder {
    /**
     * Volatile, so a thread that reads it as non-null also sees the completed manager built under
     * the lock.
     */
    private volatile ActivityComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    /**
     * Flipped before the component call so repeated listener callbacks do not inject twice.
     */
    private boolean injected = false;
    private SavedStateHandleHolder savedStateHandleHolder;

    GamesListHiltActivity() {
        _initHiltInternal();
    }

    private void _initHiltInternal() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                GamesListHiltActivity.this.inject();
            }
        });
    }

    /**
     * Runs after super.onCreate, by which point injection has already created the component
     * manager; for an application that is not Hilt-generated the holder stays null.
     */
    private void initSavedStateHandleHolder() {
        if (getApplication() instanceof GeneratedComponentManager) {
            SavedStateHandleHolder holder = componentManager().getSavedStateHandleHolder();
            this.savedStateHandleHolder = holder;
            // An invalid holder needs the activity's default creation extras before any
            // SavedStateHandle can be produced from it.
            if (holder.isInvalid()) {
                this.savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    public final ActivityComponentManager componentManager() {
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                // Rechecked under the lock, because another thread may have created the manager
                // between the first check and acquiring the lock.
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
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    protected void inject() {
        if (!this.injected) {
            // The unchecked cast works only when this instance is a GamesListActivity;
            // GamesListComponent then fills its injected fields.
            this.injected = true;
            ((GamesListComponent) generatedComponent()).inject((GamesListActivity) UnsafeCasts.unsafeCast(this));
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
        // Copied to a local and null-checked, since the holder is set only on the Hilt-application
        // path in initSavedStateHandleHolder.
        SavedStateHandleHolder savedStateHandleHolder = this.savedStateHandleHolder;
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.clear();
        }
    }
}
