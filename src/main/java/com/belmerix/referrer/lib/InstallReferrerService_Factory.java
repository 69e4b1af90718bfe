/*
 * Dagger factory that builds an InstallReferrerService from a Context supplied by the injected
 * provider. get asks the provider for the context and hands it to newInstance; nothing is cached
 * here, so each get call builds a new service.
 */
package com.belmerix.referrer.lib;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class InstallReferrerService_Factory implements Factory<InstallReferrerService> {
    private final Provider contextProvider;

    public InstallReferrerService_Factory(Provider contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static InstallReferrerService_Factory create(Provider contextProvider) {
        return new InstallReferrerService_Factory(contextProvider);
    }

    public static InstallReferrerService newInstance(Context context) {
        return new InstallReferrerService(context);
    }

    @Override
    public InstallReferrerService get() {
        // The provider is untyped, so its result is cast to Context; a provider of any other type
        // fails here with a ClassCastException.
        return newInstance((Context) this.contextProvider.get());
    }
}
