/*
 * Supplies a ShareViewModel to Dagger by resolving a ShareApiService and a SaveImageHelper from
 * their providers and passing both to the view model's constructor. The parameters are the
 * ShareApiService and SaveImageHelper types, so the factory takes whatever objects those providers
 * return.
 */
package com.belmerix.common_library.share;

import com.belmerix.common_library.helpers.SaveImageHelper;
import com.belmerix.common_library.networking.ShareApiService;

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
public final class ShareViewModel_Factory implements Factory<ShareViewModel> {
  private final Provider apiProvider;

  private final Provider saveImageHelperProvider;

  public ShareViewModel_Factory(Provider apiProvider,
      Provider saveImageHelperProvider) {
    this.apiProvider = apiProvider;
    this.saveImageHelperProvider = saveImageHelperProvider;
  }

  @Override
  public ShareViewModel get() {
    // The API provider is read before the helper provider. Each call constructs a new view model,
    // with nothing cached in the factory.
    return newInstance((ShareApiService) apiProvider.get(), (SaveImageHelper) saveImageHelperProvider.get());
  }

  public static ShareViewModel_Factory create(Provider apiProvider,
      Provider saveImageHelperProvider) {
    return new ShareViewModel_Factory(apiProvider, saveImageHelperProvider);
  }

  public static ShareViewModel newInstance(ShareApiService api, SaveImageHelper saveImageHelper) {
    return new ShareViewModel(api, saveImageHelper);
  }
}
