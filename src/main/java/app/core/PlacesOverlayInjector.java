/*
 * Hilt entry point installed in the activity component; calling inject with the activity fills
 * that activity's injected dependencies from the component.
 */
package app.core;

import com.belmerix.launcher3.activity.PlacesOverlayActivity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
  topLevelClass = PlacesOverlayActivity.class
)
@InstallIn(ActivityComponent.class)
@GeneratedEntryPoint
public interface PlacesOverlayInjector {
  void inject(PlacesOverlayActivity activity);
}
