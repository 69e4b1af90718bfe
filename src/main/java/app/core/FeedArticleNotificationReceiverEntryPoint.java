/*
 * Hilt entry point for FeedArticleNotificationReceiver, installed in the application-wide
 * singleton component instead of an activity component.
 */
package app.core;

import com.belmerix.news.lib.service.FeedArticleNotificationReceiver;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = FeedArticleNotificationReceiver.class
)
@GeneratedEntryPoint
@InstallIn(SingletonComponent.class)
public interface FeedArticleNotificationReceiverEntryPoint {
  /**
   * Sets the receiver's injected fields from singleton-scoped bindings; call it before they are
   * read.
   */
  void injectFeedArticleNotificationReceiver(FeedArticleNotificationReceiver feedArticleNotificationReceiver);
}
