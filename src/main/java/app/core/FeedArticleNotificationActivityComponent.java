package app.core;

import com.belmerix.news.lib.service.FeedArticleNotificationActivity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Hilt entry point installed in ActivityComponent. inject fills the injected fields of
 * FeedArticleNotificationActivity.
 */
@InstallIn(ActivityComponent.class)
@OriginatingElement(topLevelClass = FeedArticleNotificationActivity.class)
@GeneratedEntryPoint
public interface FeedArticleNotificationActivityComponent {
    void inject(FeedArticleNotificationActivity feedArticleNotificationActivity);
}
