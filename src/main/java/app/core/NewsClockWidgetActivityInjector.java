package app.core;

import com.belmerix.news.lib.ui.appwidget.newsclock.NewsClockWidgetActivity;

import dagger.MembersInjector;

public abstract class NewsClockWidgetActivityInjector implements MembersInjector {
    /**
     * The field must be public, since this class is in another package.
     */
    public static void injectNewsTopicDao(NewsClockWidgetActivity activity, NewsTopicDao newsTopicDao) {
        activity.newsTopicDao = newsTopicDao;
    }
}
