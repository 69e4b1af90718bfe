package app.core;

import com.belmerix.news.lib.ui.appwidget.NewsTopicAppWidgetActivity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Hilt entry point in the activity component that fills NewsTopicAppWidgetActivity's injected fields.
 */
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
@OriginatingElement(topLevelClass = NewsTopicAppWidgetActivity.class)
public interface NewsTopicAppWidgetActivityComponent {
  void inject(NewsTopicAppWidgetActivity newsTopicAppWidgetActivity);
}
