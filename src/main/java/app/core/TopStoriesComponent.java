package app.core;

import com.belmerix.launcher3.news.TopStoriesActivity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Hilt entry point in the activity component that fills TopStoriesActivity's injected fields.
 */
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
@OriginatingElement(topLevelClass = TopStoriesActivity.class)
public interface TopStoriesComponent {
  void injectTopStoriesActivity(TopStoriesActivity topStoriesActivity);
}
