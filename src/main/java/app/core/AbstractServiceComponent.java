/*
 * Abstract Hilt service component that merges two widget service interfaces and adds no members.
 */
package app.core;

import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.internal.GeneratedComponent;

public abstract class AbstractServiceComponent implements NewsTopicAppWidgetServiceComponent, NewsClockWidgetServiceEntryPoint, ServiceComponent, GeneratedComponent {

}
