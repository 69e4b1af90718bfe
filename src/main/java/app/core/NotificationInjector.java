/*
 * Dagger members-injector helpers. Each static method writes one dependency straight into a field
 * of the activity, so those fields must be reachable from this package.
 */
package app.core;

import com.belmerix.news.lib.notification.NotificationActionActivity;

import dagger.MembersInjector;

import dao.ArticleDao;

/**
 * Sets NotificationActionActivity's two injected fields directly.
 */
public abstract class NotificationInjector implements MembersInjector<NotificationActionActivity> {
    public static void injectUserRepository(NotificationActionActivity instance, ArticleDao userRepository) {
        instance.userRepository = userRepository;
    }

    public static void injectNewsSourceDao(NotificationActionActivity instance, NewsSourceDao newsSourceDao) {
        instance.newsSourceDao = newsSourceDao;
    }
}
