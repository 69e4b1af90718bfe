/*
 * Fills five fields of a ShareFragment: the coordinator, the zoom animation helper, the alert
 * presenter, the save-image helper and the image read/write permission service. The constructor
 * and create() store one raw provider per field. injectMembers reads the providers in declaration
 * order, casts each result to its field type and assigns it through the matching static inject
 * method. These methods write the fields directly, so the fields must stay non-private and keep
 * the names in the field signatures.
 */
package com.belmerix.common_library.share.fragments;

import com.belmerix.common_library.alerts.AlertPresenter;
import com.belmerix.common_library.helpers.SaveImageHelper;
import com.belmerix.common_library.helpers.ZoomAnimationHelper;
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
public final class ShareFragment_MembersInjector implements MembersInjector<ShareFragment> {
  // Each provider is untyped; the value it returns is only checked when injectMembers casts it.
  private final Provider coordinatorProvider;

  private final Provider zoomAnimationHelperProvider;

  private final Provider alertPresenterProvider;

  private final Provider saveImageHelperProvider;

  private final Provider imageReadWritePermissionServiceProvider;

  // Providers are matched by position. Passing the alert presenter provider second, for example,
  // would fail at the ZoomAnimationHelper cast rather than at construction.
  public ShareFragment_MembersInjector(Provider coordinatorProvider,
      Provider zoomAnimationHelperProvider, Provider alertPresenterProvider,
      Provider saveImageHelperProvider,
      Provider imageReadWritePermissionServiceProvider) {
    this.coordinatorProvider = coordinatorProvider;
    this.zoomAnimationHelperProvider = zoomAnimationHelperProvider;
    this.alertPresenterProvider = alertPresenterProvider;
    this.saveImageHelperProvider = saveImageHelperProvider;
    this.imageReadWritePermissionServiceProvider = imageReadWritePermissionServiceProvider;
  }

  public static MembersInjector<ShareFragment> create(Provider coordinatorProvider,
      Provider zoomAnimationHelperProvider, Provider alertPresenterProvider,
      Provider saveImageHelperProvider,
      Provider imageReadWritePermissionServiceProvider) {
    // Forwards the providers in the same order the constructor expects.
    return new ShareFragment_MembersInjector(coordinatorProvider, zoomAnimationHelperProvider, alertPresenterProvider, saveImageHelperProvider, imageReadWritePermissionServiceProvider);
  }

  @Override
  public void injectMembers(ShareFragment instance) {
    // Assignment runs in a fixed order. If, say, the alert presenter provider throws, the
    // coordinator and zoom helper are already set while the save-image helper and permission
    // service stay as they were.
    injectCoordinator(instance, (ShareCoordinator) coordinatorProvider.get());
    injectZoomAnimationHelper(instance, (ZoomAnimationHelper) zoomAnimationHelperProvider.get());
    injectAlertPresenter(instance, (AlertPresenter) alertPresenterProvider.get());
    injectSaveImageHelper(instance, (SaveImageHelper) saveImageHelperProvider.get());
    // A separate provider from the one ImageShareActivity's injector holds. The fragment and
    // activity share a permission service only if both providers return the same object.
    injectImageReadWritePermissionService(instance, (PermissionService) imageReadWritePermissionServiceProvider.get());
  }

  // Static so tests or other code can set a single field without building the whole injector.
  @InjectedFieldSignature("com.belmerix.common_library.share.fragments.ShareFragment.coordinator")
  public static void injectCoordinator(ShareFragment instance, ShareCoordinator coordinator) {
    instance.coordinator = coordinator;
  }

  @InjectedFieldSignature("com.belmerix.common_library.share.fragments.ShareFragment.zoomAnimationHelper")
  public static void injectZoomAnimationHelper(ShareFragment instance,
      ZoomAnimationHelper zoomAnimationHelper) {
    instance.zoomAnimationHelper = zoomAnimationHelper;
  }

  @InjectedFieldSignature("com.belmerix.common_library.share.fragments.ShareFragment.alertPresenter")
  public static void injectAlertPresenter(ShareFragment instance, AlertPresenter alertPresenter) {
    instance.alertPresenter = alertPresenter;
  }

  @InjectedFieldSignature("com.belmerix.common_library.share.fragments.ShareFragment.saveImageHelper")
  public static void injectSaveImageHelper(ShareFragment instance, SaveImageHelper saveImageHelper) {
    instance.saveImageHelper = saveImageHelper;
  }

  @InjectedFieldSignature("com.belmerix.common_library.share.fragments.ShareFragment.imageReadWritePermissionService")
  public static void injectImageReadWritePermissionService(ShareFragment instance,
      PermissionService imageReadWritePermissionService) {
    instance.imageReadWritePermissionService = imageReadWritePermissionService;
  }
}
