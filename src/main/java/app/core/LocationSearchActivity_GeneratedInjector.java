package app.core;

import com.belmerix.news.lib.activity.location.LocationSearchActivity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Hilt entry point in the activity component that fills LocationSearchActivity's injected fields.
 */
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
@OriginatingElement(topLevelClass = LocationSearchActivity.class)
public interface LocationSearchActivity_GeneratedInjector {
  void inject(LocationSearchActivity locationSearchActivity);
}
