/*
 * Hilt entry point installed in the singleton component. It lets the application-level graph
 * inject members into a NotificationActionReceiver through the single method declared here.
 */
package app.core;

import com.belmerix.news.lib.notification.NotificationActionReceiver;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = NotificationActionReceiver.class
)
@GeneratedEntryPoint
@InstallIn(SingletonComponent.class)
public interface NotificationActionReceiverEntryPoint {
  void injectNotificationActionReceiver(NotificationActionReceiver notificationActionReceiver);
}
