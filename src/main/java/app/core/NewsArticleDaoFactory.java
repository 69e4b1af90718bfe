/*
 * Returns the NewsArticleDao that the data module creates from the database, and raises Dagger's
 * null error instead of passing null on if the module returns null.
 */
package app.core;

import com.belmerix.news.lib.data.news.NewsDataModule;
import com.belmerix.news.lib.data.news.NewsDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class NewsArticleDaoFactory implements Factory<NewsArticleDao> {
    public static NewsArticleDao provideNewsArticleDao(NewsDataModule module, NewsDatabase newsDatabase) {
        return Preconditions.checkNotNullFromProvides(module.newsArticleDao(newsDatabase));
    }
}
