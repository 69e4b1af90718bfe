package app.core;

import com.belmerix.launcher3.games.GamesCategoryActivity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Hilt entry point in the activity component that fills GamesCategoryActivity's injected fields.
 */
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
@OriginatingElement(topLevelClass = GamesCategoryActivity.class)
public interface GamesCategoryActivity_GeneratedInjector {
  void inject(GamesCategoryActivity gamesCategoryActivity);
}
