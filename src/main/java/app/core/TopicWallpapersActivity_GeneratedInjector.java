package app.core;

import com.belmerix.launcher3.personalize.wallpapers.ui.TopicWallpapersActivity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Hilt entry point in the activity component that fills TopicWallpapersActivity's injected fields.
 */
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
@OriginatingElement(topLevelClass = TopicWallpapersActivity.class)
public interface TopicWallpapersActivity_GeneratedInjector {
  void inject(TopicWallpapersActivity topicWallpapersActivity);
}
