/*
 * Base class for TopStoriesActivity, built on FeatureActivity, that injects the activity through
 * Hilt when its context becomes available, which happens inside super.onCreate.
 * getActivityComponentManager lazily creates the single ActivityComponentManager. componentManager
 * and generatedComponent both go through it, and the component is cast to TopStoriesComponent for
 * injectTopStoriesActivity. A SavedStateHandleHolder from that manager is set up after onCreate
 * and cleared in onDestroy. View models come from Hilt's factory wrapped around the default one.
 */
package com.belmerix.launcher3.news;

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

import app.core.TopStoriesComponent;

public abstract class TopStoriesHiltActivity extends FeatureActivity implements GeneratedComponentManagerHolder {
    /**
     * Written only inside getActivityComponentManager. It is volatile so that the unlocked first
     * null check there sees a fully constructed manager.
     */
    private volatile ActivityComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    /**
     * Prevents a second injection if the context-available callback runs again.
     */
    private boolean injected = false;
    private SavedStateHandleHolder savedStateHandleHolder;

    TopStoriesHiltActivity() {
        _initHiltInternal();
    }

    private void _initHiltInternal() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                TopStoriesHiltActivity.this.inject();
            }
        });
    }

    private void initSavedStateHandleHolder() {
        if (getApplication() instanceof GeneratedComponentManager) {
            SavedStateHandleHolder holder = getActivityComponentManager().getSavedStateHandleHolder();
            this.savedStateHandleHolder = holder;
            // An invalid holder needs the default view-model creation extras before it can produce
            // SavedStateHandles. This is only reached when the application is a Hilt-generated
            // component manager.
            if (holder.isInvalid()) {
                this.savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    /**
     * Returns the same manager as getActivityComponentManager, typed as the wider
     * GeneratedComponentManager interface.
     */
    public GeneratedComponentManager componentManager() {
        return getActivityComponentManager();
    }

    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return getActivityComponentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    protected void inject() {
        if (!this.injected) {
            // The unchecked cast succeeds only when this instance is a TopStoriesActivity; the
            // component's injectTopStoriesActivity then sets its fields.
            this.injected = true;
            ((TopStoriesComponent) generatedComponent()).injectTopStoriesActivity((TopStoriesActivity) UnsafeCasts.unsafeCast(this));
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
        // Null when the application is not Hilt-generated, since initSavedStateHandleHolder
        // assigns it only in that case.
        SavedStateHandleHolder savedStateHandleHolder = this.savedStateHandleHolder;
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.clear();
        }
    }

    public final ActivityComponentManager getActivityComponentManager() {
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                // The check is repeated under the lock, so two threads racing past the first check
                // create only one manager.
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }
}
