package app.core;

import com.belmerix.launcher3.games.GameStartActivity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Hilt entry point in the activity component that fills GameStartActivity's injected fields.
 */
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
@OriginatingElement(topLevelClass = GameStartActivity.class)
public interface GameStartComponent {
  void inject(GameStartActivity gameStartActivity);
}
