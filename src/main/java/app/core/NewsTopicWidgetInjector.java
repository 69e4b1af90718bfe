/*
 * Static helpers that assign the article DAO and the topic DAO to a NewsTopicAppWidgetService;
 * each writes exactly one field and does no null check.
 */
package app.core;

import com.belmerix.news.lib.ui.appwidget.NewsTopicAppWidgetService;

import dagger.MembersInjector;

public abstract class NewsTopicWidgetInjector implements MembersInjector {

  public static void injectNewsArticleDao(NewsTopicAppWidgetService instance,
      NewsArticleDao newsArticleDao) {
    instance.newsArticleDao = newsArticleDao;
  }

  public static void injectNewsTopicDao(NewsTopicAppWidgetService instance,
      NewsTopicDao newsTopicDao) {
    instance.newsTopicDao = newsTopicDao;
  }
}
