package app.core;

import com.belmerix.news.lib.ui.activity.games.GamesCategoriesActivity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Hilt entry point in the activity component that fills GamesCategoriesActivity's injected fields.
 */
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
@OriginatingElement(topLevelClass = GamesCategoriesActivity.class)
public interface GamesCategoriesActivity_GeneratedInjector {
  void injectGamesCategoriesActivity(GamesCategoriesActivity gamesCategoriesActivity);
}
