package app.core;

import com.belmerix.news.lib.ui.activity.SingleNewsSourceActivity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Hilt entry point in the activity component that fills SingleNewsSourceActivity's injected fields.
 */
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
@OriginatingElement(topLevelClass = SingleNewsSourceActivity.class)
public interface SingleNewsSourceActivityComponent {
  void inject(SingleNewsSourceActivity singleNewsSourceActivity);
}
