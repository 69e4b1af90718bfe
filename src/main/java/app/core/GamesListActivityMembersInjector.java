/*
 * Static injector that assigns the given GameStartDelegate to the activity's gamesRepository
 * field; it implements MembersInjector without a type argument.
 */
package app.core;

import com.belmerix.launcher3.games.GameStartDelegate;
import com.belmerix.launcher3.games.GamesListActivity;

import dagger.MembersInjector;

public abstract class GamesListActivityMembersInjector implements MembersInjector
{
    public static void injectListener(GamesListActivity listActivity, GameStartDelegate mRepo)
    {
        listActivity.gamesRepository = mRepo;
    }
}
