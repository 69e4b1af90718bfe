/*
 * Dagger provider helper that builds the NewsTopicDao from the database through the module;
 * checkNotNullFromProvides throws if the module returns null.
 */
package app.core;

import com.belmerix.news.lib.data.news.NewsDataModule;
import com.belmerix.news.lib.data.news.NewsDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class NewsTopicDaoFactory implements Factory<NewsTopicDao> {
    public static NewsTopicDao provideNewsTopicDao(NewsDataModule module, NewsDatabase newsDatabase) {
        return Preconditions.checkNotNullFromProvides(module.newsTopicDao(newsDatabase));
    }
}
