/*
 * Declares the singleton component's abstract getters: injecting the application, the DAOs, the
 * image loader, the worker factory, the sync helper and the two component builders. Each inherited
 * entry-point method is then routed onto one of those getters, so a lookup through any of the
 * implemented interfaces reaches the same bindings. The concrete subclass supplies only the
 * getters.
 */
package app.core;

import androidx.hilt.work.HiltWorkerFactory;

import coil.ImageLoader;

import com.belmerix.launcher3.HubLauncherApp;
import com.belmerix.launcher3.app.WorkManagerInitializer;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import java.util.Set;

/**
 * The application's root component type. AppComponent builds the one implementation. The entry
 * points that callers look up by other names are answered here from the component's own getters.
 */
public abstract class AppSingletonComponent implements AppEntryPoint, NotificationDaoEntryPoint, ImageLoaderEntryPoint, NotificationActionReceiverEntryPoint,
        FeedArticleNotificationReceiverEntryPoint, com.belmerix.news.lib.activity.CustomContentHostImpl.NewsEntryPoint,
        WorkManagerInitializer.WorkerFactoryEntryPoint, FragmentGetContextFix.FragmentGetContextFixEntryPoint,
        ServiceComponentManager.ServiceComponentBuilderEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
        SingletonComponent, GeneratedComponent {
    /**
     * Fills the application's injected fields, which stay unset until this has run.
     */
    public abstract void inject(HubLauncherApp app);

    public abstract ServiceComponentBuilder getServiceComponentBuilder();

    public abstract ActivityRetainedComponentBuilder getActivityRetainedComponentBuilder();

    public abstract NewsTopicDao getNewsTopicDao();

    public abstract NewsSourceDao getNewsSourceDao();

    public abstract NewsArticleDao getNewsArticleDao();

    public abstract NotificationDao getNotificationDao();

    public abstract ImageLoader getImageLoader();

    public abstract HiltWorkerFactory getHiltWorkerFactory();

    public abstract CpaSyncHelper getCpaSyncHelper();

    /**
     * Raw set with no element type; getDisableFragmentGetContextFix below hands it out as
     * Set<Boolean> through an unchecked conversion.
     */
    public abstract Set getEmptySet();

    /**
     * Lets code that holds only ImageLoaderEntryPoint reach the component's ImageLoader binding.
     */
    @Override
    public ImageLoader imageLoader() {
        return getImageLoader();
    }

    @Override
    public HiltWorkerFactory getWorkerFactory() {
        return getHiltWorkerFactory();
    }

    /**
     * Hilt reads this set of flag values when deciding on the fragment getContext fix.
     */
    @Override
    public Set<Boolean> getDisableFragmentGetContextFix() {
        return getEmptySet();
    }

    /**
     * Hilt's service manager asks for this builder to create service components under this one.
     */
    @Override
    public ServiceComponentBuilder serviceComponentBuilder() {
        return getServiceComponentBuilder();
    }

    /**
     * Builder for activity-retained components, the parents of each activity's component.
     */
    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
        return getActivityRetainedComponentBuilder();
    }
}
