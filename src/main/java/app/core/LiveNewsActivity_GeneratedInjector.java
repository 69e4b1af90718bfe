package app.core;

import com.belmerix.news.lib.activity.LiveNewsActivity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Hilt entry point in the activity component that fills LiveNewsActivity's injected fields.
 */
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
@OriginatingElement(topLevelClass = LiveNewsActivity.class)
public interface LiveNewsActivity_GeneratedInjector {
  void inject(LiveNewsActivity liveNewsActivity);
}
