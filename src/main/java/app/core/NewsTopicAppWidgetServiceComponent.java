package app.core;

import com.belmerix.news.lib.ui.appwidget.NewsTopicAppWidgetService;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Hilt entry point in the service component that fills NewsTopicAppWidgetService's injected fields.
 */
@GeneratedEntryPoint
@InstallIn(ServiceComponent.class)
@OriginatingElement(topLevelClass = NewsTopicAppWidgetService.class)
public interface NewsTopicAppWidgetServiceComponent {
  void inject(NewsTopicAppWidgetService newsTopicAppWidgetService);
}
