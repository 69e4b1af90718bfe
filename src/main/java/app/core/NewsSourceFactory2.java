/*
 * Supplies the news topic DAO from the data module and database, throwing when the module method
 * returns null instead of a DAO.
 */
package app.core;

import com.belmerix.news.lib.data.news.NewsDataModule;
import com.belmerix.news.lib.data.news.NewsDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class NewsSourceFactory2 implements Factory<NewsTopicDao> {

    public static NewsTopicDao provideNewsSource(NewsDataModule mod, NewsDatabase db) {
        return Preconditions.checkNotNullFromProvides(mod.newsTopicDao(db));
    }
}
