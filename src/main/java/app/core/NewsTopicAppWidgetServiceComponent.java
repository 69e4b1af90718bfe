package app.core;

import com.belmerix.news.lib.ui.appwidget.NewsTopicAppWidgetService;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Hilt entry point in the service component that fills NewsTopicAppWidgetService's injected fields.
 */
@OriginatingElement(
    topLevelClass = NewsTopicAppWidgetService.class
)
@GeneratedEntryPoint
@InstallIn(ServiceComponent.class)
public interface NewsTopicAppWidgetServiceComponent {
  void inject(NewsTopicAppWidgetService service);
}
