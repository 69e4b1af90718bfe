package app.core;

import com.belmerix.launcher3.news.TopStoriesActivity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Hilt entry point in the activity component that fills TopStoriesActivity's injected fields.
 */
@OriginatingElement(
    topLevelClass = TopStoriesActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface TopStoriesComponent {
  void inject(TopStoriesActivity activity);
}
