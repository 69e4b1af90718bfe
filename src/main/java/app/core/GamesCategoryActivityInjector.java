/*
 * Static injection hook that assigns a GameStartDelegate to an activity's loader field for Dagger
 * member injection.
 */
package app.core;

import com.belmerix.launcher3.games.GameStartDelegate;
import com.belmerix.launcher3.games.GamesCategoryActivity;

import dagger.MembersInjector;

public abstract class GamesCategoryActivityInjector implements MembersInjector<GamesCategoryActivity> {

    public static void injectLoader(GamesCategoryActivity instance, GameStartDelegate loader) {
        instance.loader = loader;
    }

}
