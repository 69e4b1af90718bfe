/*
 * Dagger member-injection helper that assigns the given presenter directly to the activity's
 * presenter field.
 */
package app.core;

import com.belmerix.news.lib.ui.appwidget.NewsTopicAppWidgetActivity;

import dagger.MembersInjector;

public abstract class NewsTopicAppWidgetActivityMembersInjector implements MembersInjector {
    public static void injectPresenter(NewsTopicAppWidgetActivity activity, NewsTopicDao presenter) {
        activity.presenter = presenter;
    }
}
