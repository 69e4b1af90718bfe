package com.android.launcher3.di;

import com.belmerix.common_library.services.permissions.PermissionService;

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
public abstract class ApplicationModule_ProvidePermissionServiceFactory implements Factory<PermissionService> {
  // Delegates to the module's providePermissionService, which takes no arguments, then passes the
  // result through Preconditions.checkNotNullFromProvides before returning it.
  public static PermissionService providePermissionService(ApplicationModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providePermissionService());
  }
}
