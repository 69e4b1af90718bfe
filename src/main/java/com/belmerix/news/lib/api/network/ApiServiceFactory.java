/*
 * Provides the news data source statically. It asks the module to build one from the service, and
 * Dagger's Preconditions check rejects a null result.
 */
package com.belmerix.news.lib.api.network;

import app.core.NewsDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class ApiServiceFactory implements Factory<NewsDataSource> {
    public static NewsDataSource provideService(NewsCatcherDataSourceProvider module, NewsCatcherApi.NewsCatcherService newsCatcherApis) {
        return Preconditions.checkNotNullFromProvides(module.createDataSource(newsCatcherApis));
    }
}
