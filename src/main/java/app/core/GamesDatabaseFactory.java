package app.core;

import android.content.Context;

import com.belmerix.launcher3.games.GamesDatabase;
import com.belmerix.launcher3.games.GamesModule;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public abstract class GamesDatabaseFactory implements Factory<GamesDatabase> {
  // Delegates to the module's provideGamesDatabase with the given context, then passes the result
  // through Preconditions.checkNotNullFromProvides before returning it.
  public static GamesDatabase provideGamesDatabase(GamesModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideGamesDatabase(context));
  }
}
