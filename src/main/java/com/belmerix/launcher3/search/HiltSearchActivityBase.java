/*
 * Hand-written Hilt base for the search activity. It lazily creates one ActivityComponentManager
 * and uses its generated component to inject the subclass once a context is available. It also
 * ties a SavedStateHandleHolder to the activity lifecycle. Injection runs from a context-available
 * listener registered in the constructor, so it happens before onCreate returns. The holder is set
 * up after super.onCreate and cleared in onDestroy. Subclasses must be LauncherSearchActivity
 * instances, because inject casts this to that type.
 */
package com.belmerix.launcher3.search;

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

import common.LauncherSearchActivityInjector;

public abstract class HiltSearchActivityBase extends FeatureActivity implements GeneratedComponentManagerHolder {

    /**
     * Volatile so the double-checked locking in componentManager sees a fully built manager across
     * threads; lock guards its creation.
     */
    private volatile ActivityComponentManager componentManager;
    private final Object lock = new Object();
    /**
     * Guards inject so members are injected at most once, even if inject is called more than once.
     */
    private boolean injected = false;

    private SavedStateHandleHolder savedStateHandleHolder;

    HiltSearchActivityBase() {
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

    private void initSavedStateHandleHolder() {
        // Only an application that exposes a generated component can supply the holder; otherwise
        // the field stays null and onDestroy skips clearing it.
        if (getApplication() instanceof GeneratedComponentManager) {
            savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
            // An invalid holder has no creation extras yet, so the default ViewModel creation
            // extras are handed to it.
            if (savedStateHandleHolder.isInvalid()) {
                savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    @Override
    public final ActivityComponentManager componentManager() {
        if (componentManager == null) {
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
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
        // Wraps the framework factory so Hilt ViewModels are built by the generated component,
        // with the default factory as the delegate for the rest.
        return DefaultViewModelFactories.getActivityFactory(
                this,
                super.getDefaultViewModelProviderFactory()
        );
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initSavedStateHandleHolder();
    }

    protected void inject() {
        if (!injected) {
            injected = true;
            ((LauncherSearchActivityInjector) generatedComponent())
                    .injectLauncherSearchActivity((LauncherSearchActivity) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.clear();
        }
    }

}
