/*
 * Sets three fields on an ImageShareActivity: the share API service, the share coordinator and the
 * image read/write permission service. injectMembers reads each provider once, casts the result
 * and assigns it through the matching static inject method, in that fixed order. Because the
 * static methods write the fields directly, those fields must stay visible to this package.
 */
package com.belmerix.common_library.share;

import com.belmerix.common_library.networking.DefaultShareApiService;
import com.belmerix.common_library.services.permissions.PermissionService;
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
public final class ImageShareActivity_MembersInjector implements MembersInjector<ImageShareActivity> {
  // Raw providers; the casts to each field's concrete type happen in injectMembers.
  private final Provider apiServiceProvider;

  private final Provider coordinatorProvider;

  private final Provider imageReadWritePermissionServiceProvider;

  // Arguments are positional, so swapping two providers compiles and only fails at the cast in
  // injectMembers.
  public ImageShareActivity_MembersInjector(Provider apiServiceProvider,
      Provider coordinatorProvider,
      Provider imageReadWritePermissionServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.coordinatorProvider = coordinatorProvider;
    this.imageReadWritePermissionServiceProvider = imageReadWritePermissionServiceProvider;
  }

  public static MembersInjector<ImageShareActivity> create(Provider apiServiceProvider,
      Provider coordinatorProvider,
      Provider imageReadWritePermissionServiceProvider) {
    return new ImageShareActivity_MembersInjector(apiServiceProvider, coordinatorProvider, imageReadWritePermissionServiceProvider);
  }

  @Override
  public void injectMembers(ImageShareActivity instance) {
    // If a provider throws, the fields assigned before it stay set and the later ones are left
    // untouched.
    injectApiService(instance, (DefaultShareApiService) apiServiceProvider.get());
    injectCoordinator(instance, (ShareCoordinator) coordinatorProvider.get());
    injectImageReadWritePermissionService(instance, (PermissionService) imageReadWritePermissionServiceProvider.get());
  }

  // The annotation records which field the method targets; the assignment on the next line does
  // the actual work.
  @InjectedFieldSignature("com.belmerix.common_library.share.ImageShareActivity.apiService")
  public static void injectApiService(ImageShareActivity instance, DefaultShareApiService apiService) {
    instance.apiService = apiService;
  }

  @InjectedFieldSignature("com.belmerix.common_library.share.ImageShareActivity.coordinator")
  public static void injectCoordinator(ImageShareActivity instance, ShareCoordinator coordinator) {
    instance.coordinator = coordinator;
  }

  @InjectedFieldSignature("com.belmerix.common_library.share.ImageShareActivity.imageReadWritePermissionService")
  public static void injectImageReadWritePermissionService(ImageShareActivity instance,
      PermissionService imageReadWritePermissionService) {
    instance.imageReadWritePermissionService = imageReadWritePermissionService;
  }
}
