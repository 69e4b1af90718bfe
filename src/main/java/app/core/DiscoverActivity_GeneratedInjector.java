package app.core;

import com.belmerix.news.lib.ui.activity.discover.DiscoverActivity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Hilt entry point in the activity component that fills DiscoverActivity's injected fields.
 */
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
@OriginatingElement(topLevelClass = DiscoverActivity.class)
public interface DiscoverActivity_GeneratedInjector {
  void injectDiscoverActivity(DiscoverActivity discoverActivity);
}
