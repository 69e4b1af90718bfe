package app.core;

import com.belmerix.news.lib.ui.activity.mynews.notifications.NewsNotificationsActivity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Hilt entry point in the activity component that fills NewsNotificationsActivity's injected fields.
 */
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
@OriginatingElement(topLevelClass = NewsNotificationsActivity.class)
public interface NewsNotificationsActivity_GeneratedInjector {
  void inject(NewsNotificationsActivity newsNotificationsActivity);
}
