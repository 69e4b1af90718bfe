package app.core;

import com.belmerix.launcher3.games.GamesDatabase;
import com.belmerix.launcher3.games.GamesModule;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public abstract class GamesRepositoryFactory implements Factory<GameDao> {
  // Delegates to the module's provideGamesDao with the given database, then passes the result
  // through Preconditions.checkNotNullFromProvides before returning it.
  public static GameDao provideGamesRepository(GamesModule instance, GamesDatabase gamesDatabase) {
    return Preconditions.checkNotNullFromProvides(instance.provideGamesDao(gamesDatabase));
  }
}
