/*
 * Builds a DefaultShareApiService for Dagger from two providers, one for a Context and one for an
 * OkHttpClient. The constructor and create() only store the providers. Nothing is resolved until
 * get(), which reads the context first, then the client, and hands both to the service
 * constructor.
 */
package com.belmerix.common_library.networking;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DefaultShareApiService_Factory implements Factory<DefaultShareApiService> {
  private final Provider contextProvider;

  private final Provider okHttpProvider;

  public DefaultShareApiService_Factory(Provider contextProvider, Provider okHttpProvider) {
    this.contextProvider = contextProvider;
    this.okHttpProvider = okHttpProvider;
  }

  @Override
  public DefaultShareApiService get() {
    // Each call asks both providers again and constructs a new service, because the factory caches
    // nothing. A provider bound to the wrong type fails here, at the cast.
    return newInstance((Context) contextProvider.get(), (OkHttpClient) okHttpProvider.get());
  }

  public static DefaultShareApiService_Factory create(Provider contextProvider,
      Provider okHttpProvider) {
    return new DefaultShareApiService_Factory(contextProvider, okHttpProvider);
  }

  public static DefaultShareApiService newInstance(Context context, OkHttpClient okHttp) {
    return new DefaultShareApiService(context, okHttp);
  }
}
