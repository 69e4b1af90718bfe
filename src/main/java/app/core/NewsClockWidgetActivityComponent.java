package app.core;

import com.belmerix.news.lib.ui.appwidget.newsclock.NewsClockWidgetActivity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Hilt entry point in the activity component that fills NewsClockWidgetActivity's injected fields.
 */
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
@OriginatingElement(topLevelClass = NewsClockWidgetActivity.class)
public interface NewsClockWidgetActivityComponent {
  void inject(NewsClockWidgetActivity newsClockWidgetActivity);
}
