package com.android.launcher3.di;

import android.content.Context;

import com.belmerix.common_library.networking.ShareApiService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public abstract class ApplicationModule_ProvideShareApiServiceFactory implements Factory<ShareApiService> {
  // Delegates to the module's provideShareApiService with the given context, then passes the
  // result through Preconditions.checkNotNullFromProvides before returning it.
  public static ShareApiService provideShareApiService(ApplicationModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideShareApiService(context));
  }
}
