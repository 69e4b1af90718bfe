package app.core;

import com.belmerix.apps.cpa.ui.TabbedMarketActivity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Hilt entry point in the activity component that fills TabbedMarketActivity's injected fields.
 */
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
@OriginatingElement(topLevelClass = TabbedMarketActivity.class)
public interface TabbedMarketActivity_GeneratedInjector {
  void inject(TabbedMarketActivity tabbedMarketActivity);
}
