/*
 * A Hilt entry point installed in the service component. Through inject, Hilt fills a
 * NewsClockWidgetService's dependencies; that service is recorded as the originating class.
 */
package app.core;

import com.belmerix.news.lib.ui.appwidget.newsclock.NewsClockWidgetService;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(ServiceComponent.class)
@OriginatingElement(topLevelClass = NewsClockWidgetService.class)
@GeneratedEntryPoint
public interface NewsClockWidgetServiceEntryPoint {
    void inject(NewsClockWidgetService widgetService);
}
