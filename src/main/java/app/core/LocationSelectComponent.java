package app.core;

import com.belmerix.launcher3.activity.LocationSelectActivity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Hilt entry point in the activity component that fills LocationSelectActivity's injected fields.
 */
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
@OriginatingElement(topLevelClass = LocationSelectActivity.class)
public interface LocationSelectComponent {
  void injectLocationSelectActivity(LocationSelectActivity locationSelectActivity);
}
