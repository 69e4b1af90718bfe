/*
 * Builds a DefaultSaveImageHelper for Dagger. The factory holds one provider for the Android
 * Context, and each get() asks that provider for a context and passes it to the helper's
 * constructor through newInstance.
 */
package com.belmerix.common_library.helpers;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DefaultSaveImageHelper_Factory implements Factory<DefaultSaveImageHelper> {
  // The provider is a raw type, so get() casts its result to Context. The factory keeps no
  // instance, so every get() builds a new helper.
  private final Provider contextProvider;

  public DefaultSaveImageHelper_Factory(Provider contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DefaultSaveImageHelper get() {
    return newInstance((Context) contextProvider.get());
  }

  public static DefaultSaveImageHelper_Factory create(Provider contextProvider) {
    return new DefaultSaveImageHelper_Factory(contextProvider);
  }

  public static DefaultSaveImageHelper newInstance(Context context) {
    return new DefaultSaveImageHelper(context);
  }
}
