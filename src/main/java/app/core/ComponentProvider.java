/*
 * Exposes a static hook that asks a TrendingApiModule for its TrendingTopicsApi. Dagger's
 * Preconditions.checkNotNullFromProvides makes it throw NullPointerException rather than return
 * null when the module yields null.
 */
package app.core;

import android.content.Context;

import app.core.TrendingTopicsClient.TrendingTopicsApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class ComponentProvider implements Factory {

    public static TrendingTopicsApi proxyProvideTrendingTopicsApi(TrendingApiModule instance,
                                                                  Context context) {
        return Preconditions.checkNotNullFromProvides(instance.provideTrendingTopicsApi(context));
    }
}
