/*
 * Returns the NewsDatabase that the data module builds from the given Context, and fails with
 * Dagger's null check if provideNewsDatabase returns null.
 */
package app.core;

import android.content.Context;

import com.belmerix.news.lib.data.news.NewsDataModule;
import com.belmerix.news.lib.data.news.NewsDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class NewsDatabaseFactory implements Factory<NewsDatabase> {
    public static NewsDatabase provideNewsDatabase(NewsDataModule module, Context context) {
        return Preconditions.checkNotNullFromProvides(module.provideNewsDatabase(context));
    }
}
