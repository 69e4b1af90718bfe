/*
 * Installing this interface in the activity component makes that component implement it, so the
 * activity's field injection goes through the one method below.
 */
package app.core;

import com.belmerix.news.lib.ui.activity.discover.DiscoverNewsSourcesActivity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Hilt entry point in the activity component that fills DiscoverNewsSourcesActivity's injected fields.
 */
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
@OriginatingElement(topLevelClass = DiscoverNewsSourcesActivity.class)
public interface DiscoverNewsSourcesActivity_GeneratedInjector {
  /**
   * Sets the given activity's injected fields from activity-component bindings; until this runs,
   * those fields stay unset.
   */
  void injectDiscoverNewsSourcesActivity(DiscoverNewsSourcesActivity discoverNewsSourcesActivity);
}
