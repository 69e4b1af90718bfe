package app.core;

import com.belmerix.launcher3.HubLauncher;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Hilt entry point in the activity component that fills HubLauncher's injected fields.
 */
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
@OriginatingElement(topLevelClass = HubLauncher.class)
public interface LauncherComponent {
  void inject(HubLauncher hubLauncher);
}
