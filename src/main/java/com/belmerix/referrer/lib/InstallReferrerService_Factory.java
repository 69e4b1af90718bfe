package com.belmerix.referrer.lib;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import app.core.ContextProvider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class InstallReferrerService_Factory implements Factory<InstallReferrerService> {
    private final ContextProvider contextProvider;

    public InstallReferrerService_Factory(ContextProvider contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static InstallReferrerService_Factory create(ContextProvider contextProvider) {
        return new InstallReferrerService_Factory(contextProvider);
    }

    /**
     * Builds an instance directly from a Context, without going through the provider.
     */
    public static InstallReferrerService newInstance(Context context) {
        return new InstallReferrerService(context);
    }

    @Override
    public InstallReferrerService get() {
        // The context is resolved on every get(), and the scope metadata is empty, so each call
        // returns a new instance.
        return newInstance((Context) this.contextProvider.get());
    }
}
