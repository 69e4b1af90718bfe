/*
 * Dagger provider helper that builds the NewsSourceDao from the database through the module;
 * checkNotNullFromProvides throws if the module returns null.
 */
package app.core;

import com.belmerix.news.lib.data.news.NewsDataModule;
import com.belmerix.news.lib.data.news.NewsDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class NewsSourceDaoFactory implements Factory<NewsSourceDao> {
    public static NewsSourceDao provideNewsSourceDao(NewsDataModule module, NewsDatabase newsDatabase) {
        return Preconditions.checkNotNullFromProvides(module.newsSourceDao(newsDatabase));
    }
}
