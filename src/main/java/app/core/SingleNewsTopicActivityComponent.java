package app.core;

import com.belmerix.news.lib.ui.activity.SingleNewsTopicActivity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Hilt entry point in the activity component that fills SingleNewsTopicActivity's injected fields.
 */
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
@OriginatingElement(topLevelClass = SingleNewsTopicActivity.class)
public interface SingleNewsTopicActivityComponent {
  void inject(SingleNewsTopicActivity singleNewsTopicActivity);
}
