/*
 * Provides the news service statically. It asks the module for the service using the context, and
 * Dagger's Preconditions check rejects a null result.
 */
package com.belmerix.news.lib.api.network;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class ClientFactory implements Factory<NewsCatcherApi.NewsCatcherService> {
    public static NewsCatcherApi.NewsCatcherService provideClient(NewsCatcherDataSourceProvider module, Context context) {
        return Preconditions.checkNotNullFromProvides(module.getNewsCatcherApis(context));
    }
}
