/*
 * Static hook that stores a GameStartDelegate into a GameStartActivity's gameStartDelegate field
 * during dependency injection.
 */
package com.belmerix.launcher3.games;

import dagger.MembersInjector;

public abstract class GameStartActivityMembersInjector implements MembersInjector<GameStartActivity> {
    public static void injectGameStartField(GameStartActivity instance, GameStartDelegate gameStartField) {
        instance.gameStartDelegate = gameStartField;
    }
}
