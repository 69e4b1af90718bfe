package app.core;

import com.belmerix.launcher3.dialogs.ActivityPickerActivity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Hilt entry point in the activity component that fills ActivityPickerActivity's injected fields.
 */
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
@OriginatingElement(topLevelClass = ActivityPickerActivity.class)
public interface ActivityPickerActivity_GeneratedInjector {
  void inject(ActivityPickerActivity activityPickerActivity);
}
