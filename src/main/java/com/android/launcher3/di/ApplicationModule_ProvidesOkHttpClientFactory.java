package com.android.launcher3.di;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import okhttp3.OkHttpClient;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public abstract class ApplicationModule_ProvidesOkHttpClientFactory implements Factory<OkHttpClient> {
  // Delegates to the module's providesOkHttpClient with the given context, then passes the result
  // through Preconditions.checkNotNullFromProvides before returning.
  public static OkHttpClient providesOkHttpClient(ApplicationModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.providesOkHttpClient(context));
  }
}
