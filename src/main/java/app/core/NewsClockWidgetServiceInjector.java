/*
 * Static member-injection helpers for NewsClockWidgetService, each writing one dependency straight
 * into a field: injectPreferences sets newsArticleDao and injectConfig sets newsTopicDao.
 */
package app.core;

import com.belmerix.news.lib.ui.appwidget.newsclock.NewsClockWidgetService;

import dagger.MembersInjector;

public abstract class NewsClockWidgetServiceInjector implements MembersInjector {
  public static void injectPreferences(NewsClockWidgetService newsClockWidgetService,
      NewsArticleDao newsArticleDao) {
    newsClockWidgetService.newsArticleDao = newsArticleDao;
  }

  public static void injectConfig(NewsClockWidgetService newsClockWidgetService,
      NewsTopicDao newsTopicDao) {
    newsClockWidgetService.newsTopicDao = newsTopicDao;
  }
}
