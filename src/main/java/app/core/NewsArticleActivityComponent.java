package app.core;

import com.belmerix.news.lib.ui.activity.article.NewsArticleActivity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Hilt entry point in the activity component that fills NewsArticleActivity's injected fields.
 */
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
@OriginatingElement(topLevelClass = NewsArticleActivity.class)
public interface NewsArticleActivityComponent {
  void inject(NewsArticleActivity newsArticleActivity);
}
