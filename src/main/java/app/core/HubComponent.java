package app.core;

import com.belmerix.launcher3.util.HubActivity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Hilt entry point in the activity component that fills HubActivity's injected fields.
 */
@GeneratedEntryPoint
@InstallIn(value = {
    ActivityComponent.class
})
@OriginatingElement(
    topLevelClass = HubActivity.class
)
public interface HubComponent {
  void inject(HubActivity hubActivity);
}
