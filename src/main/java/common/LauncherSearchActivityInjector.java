package common;

import com.belmerix.launcher3.search.LauncherSearchActivity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Hilt entry point in the activity component that fills LauncherSearchActivity's injected fields.
 */
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
@OriginatingElement(topLevelClass = LauncherSearchActivity.class)
public interface LauncherSearchActivityInjector {
  void injectLauncherSearchActivity(LauncherSearchActivity launcherSearchActivity);
}
