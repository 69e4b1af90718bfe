/*
 * Declares the abstract type Hilt uses for the activity-retained component. It reaches the
 * activity component builder through ActivityComponentBuilderEntryPoint.
 */
package app.core;

import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.internal.GeneratedComponent;

/**
 * The activity-retained component type: it outlives configuration changes and builds each
 * activity's component.
 */
public abstract class AppActivityRetainedComponent implements ActivityRetainedComponent, ActivityComponentManager.ActivityComponentBuilderEntryPoint,
        HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint, GeneratedComponent {
    /**
     * Supplied by the concrete component subclass.
     */
    public abstract ActivityComponentBuilder getActivityComponentBuilder();

    /**
     * Meets the entry point interface by returning whatever the abstract getter supplies.
     */
    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
        return getActivityComponentBuilder();
    }
}
