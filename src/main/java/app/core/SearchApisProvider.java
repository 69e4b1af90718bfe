package app.core;

import android.content.Context;

import com.belmerix.api.search.SearchApis;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class SearchApisProvider implements Factory<SearchApis> {
    /**
     * Returns whatever the factory builds for the context, after it passes through
     * Preconditions.checkNotNullFromProvides.
     */
    public static SearchApis provideSearchApis(SearchApisFactory factory, Context context) {
        return Preconditions.checkNotNullFromProvides(factory.searchApis(context));
    }
}
