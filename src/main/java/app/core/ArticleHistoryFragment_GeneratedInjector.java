/*
 * Hilt entry point in the fragment component; its inject method fills an ArticleHistoryFragment's
 * injected fields from that component's bindings.
 */
package app.core;

import com.belmerix.news.lib.ui.activity.mynews.history.ArticleHistoryFragment;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = ArticleHistoryFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface ArticleHistoryFragment_GeneratedInjector {
  void inject(ArticleHistoryFragment articleHistoryFragment);
}
