/*
 * Injects a ShareCoordinator into CropImageFragment's coordinator field. injectMembers takes one
 * coordinator from the provider and writes it through injectCoordinator, which other code can also
 * call to set the field directly. create() and the constructor only keep the provider.
 */
package com.belmerix.common_library.share.fragments;

import com.belmerix.common_library.share.coordinator.ShareCoordinator;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CropImageFragment_MembersInjector implements MembersInjector<CropImageFragment> {
  private final Provider coordinatorProvider;

  public CropImageFragment_MembersInjector(Provider coordinatorProvider) {
    this.coordinatorProvider = coordinatorProvider;
  }

  public static MembersInjector<CropImageFragment> create(Provider coordinatorProvider) {
    return new CropImageFragment_MembersInjector(coordinatorProvider);
  }

  @Override
  public void injectMembers(CropImageFragment instance) {
    // The provider is queried on every call. The fragment shares a coordinator with ShareFragment
    // or ImageShareActivity only if that provider returns the same object.
    injectCoordinator(instance, (ShareCoordinator) coordinatorProvider.get());
  }

  @InjectedFieldSignature("com.belmerix.common_library.share.fragments.CropImageFragment.coordinator")
  public static void injectCoordinator(CropImageFragment instance, ShareCoordinator coordinator) {
    instance.coordinator = coordinator;
  }
}
