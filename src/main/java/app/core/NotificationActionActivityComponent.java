/*
 * Hilt entry point installed in the activity component; calling inject fills the injected members
 * of a NotificationActionActivity from that component's bindings.
 */
package app.core;

import com.belmerix.news.lib.notification.NotificationActionActivity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(ActivityComponent.class)
@OriginatingElement(topLevelClass = NotificationActionActivity.class)
@GeneratedEntryPoint
public interface NotificationActionActivityComponent {
    void inject(NotificationActionActivity notificationActionActivity);
}
