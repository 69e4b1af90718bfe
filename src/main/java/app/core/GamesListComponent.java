package app.core;

import com.belmerix.launcher3.games.GamesListActivity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Hilt entry point in the activity component that fills GamesListActivity's injected fields.
 */
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
@OriginatingElement(topLevelClass = GamesListActivity.class)
public interface GamesListComponent {
  void inject(GamesListActivity gamesListActivity);
}
