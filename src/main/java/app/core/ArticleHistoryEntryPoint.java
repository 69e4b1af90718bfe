/*
 * Hilt entry point installed in the activity component. Hilt's generated component implements
 * injectArticleHistoryActivity, which fills the injected fields of the given
 * ArticleHistoryActivity.
 */
package app.core;

import com.belmerix.news.lib.ui.activity.mynews.history.ArticleHistoryActivity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(ActivityComponent.class)
@GeneratedEntryPoint
@OriginatingElement(topLevelClass = ArticleHistoryActivity.class)
public abstract interface ArticleHistoryEntryPoint {
  void injectArticleHistoryActivity(ArticleHistoryActivity articleHistoryActivity);
}
