/*
 * Hilt entry point, installed in the activity component, through which a NewsHubLauncher gets its
 * injected members by passing itself to inject.
 */
package app.core;

import com.belmerix.launcher3.NewsHubLauncher;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(value = {
    ActivityComponent.class
})
@OriginatingElement(
    topLevelClass = NewsHubLauncher.class
)
public interface NewsHubLauncherInjector {
  void inject(NewsHubLauncher newsHubLauncher);
}
