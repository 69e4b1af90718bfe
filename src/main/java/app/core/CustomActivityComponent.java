package app.core;

import com.belmerix.news.lib.ui.activity.custom.CustomContentActivity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Hilt entry point in the activity component that fills CustomContentActivity's injected fields.
 */
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
@OriginatingElement(topLevelClass = CustomContentActivity.class)
public interface CustomActivityComponent {
  void inject(CustomContentActivity customContentActivity);
}
