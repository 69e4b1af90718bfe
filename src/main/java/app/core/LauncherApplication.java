/*
 * Application base for HubLauncherApp that has the component manager build the Hilt root component
 * on first use and injects the app's fields before super.onCreate runs. The component comes from
 * AppComponent, with an ApplicationContextModule that wraps this application. Injection casts the
 * component to AppSingletonComponent and this object to HubLauncherApp. As AppConfigProvider, it
 * reads the API base URL from string resources.
 */
package app.core;

import android.app.Application;

import androidx.annotation.CallSuper;
import androidx.hilt.work.HiltWorkerFactory;

import com.belmerix.launcher3.HubLauncherApp;
import com.belmerix.launcher3.R;
import com.belmerix.launcher3.settings.Settings;
import com.belmerix.referrer.lib.InstallReferrerService;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * HubLauncherApp's Hilt base: it owns the root component and fills the app's injected fields
 * before the app's own onCreate code runs. It also tells the API view models where the app's API
 * is served.
 */
public abstract class LauncherApplication extends Application implements GeneratedComponentManagerHolder, AppConfigProvider {
    /**
     * These public fields are set by the inject call in hiltInternalInject and stay null until
     * onCreate has run it.
     */
    public HiltWorkerFactory workerFactory;

    public InstallReferrerService installReferrerService;

    public AppExecutors appExecutors;

    public Settings settings;

    private boolean injected = false;

    private final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ComponentSupplier() {
        @Override
        public Object get() {
            // The manager calls this supplier only when a component is first requested.
            return AppComponent.builder().applicationContextModule(new ApplicationContextModule(LauncherApplication.this)).build();
        }
    });

    public final ApplicationComponentManager componentManager() {
        return componentManager;
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @CallSuper
    @Override
    public void onCreate() {
        // Injecting before super.onCreate means the fields are already set when subclass code runs
        // after its call to super.
        hiltInternalInject();
        super.onCreate();
    }

    protected void hiltInternalInject() {
        // The flag makes any later call a no-op, so the app is injected only once.
        if (!injected) {
            injected = true;
            ((AppSingletonComponent) generatedComponent()).inject(UnsafeCasts.<HubLauncherApp>unsafeCast(this));
        }
    }

    @Override
    public String getBaseUrl() {
        return getString(R.string.api_base_url);
    }
}
