/*
 * Hilt entry point installed in the activity component. Hilt's generated component implements
 * injectSearchNewsArticlesActivity, which fills the injected fields of the given
 * SearchNewsArticlesActivity.
 */
package app.core;

import com.belmerix.news.lib.ui.activity.SearchNewsArticlesActivity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(ActivityComponent.class)
@GeneratedEntryPoint
@OriginatingElement(topLevelClass = SearchNewsArticlesActivity.class)
public abstract interface SearchNewsArticlesEntryPoint {
  void injectSearchNewsArticlesActivity(SearchNewsArticlesActivity searchNewsArticlesActivity);
}
