package app.core;

import com.belmerix.news.lib.ui.activity.games.GameCategoriesFragment;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Hilt entry point in the fragment component that fills GameCategoriesFragment's injected fields.
 */
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
@OriginatingElement(topLevelClass = GameCategoriesFragment.class)
public interface GameCategoriesFragment_GeneratedInjector {
  void injectGameCategoriesFragment(GameCategoriesFragment gameCategoriesFragment);
}
