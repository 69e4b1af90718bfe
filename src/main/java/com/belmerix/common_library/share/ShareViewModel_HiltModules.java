/*
 * Registers ShareViewModel with Hilt's ViewModel support through two modules. BindsModule,
 * installed in ViewModelComponent, puts the view model into a map keyed by its class. KeyModule,
 * installed in ActivityRetainedComponent, adds that class to the key set of Hilt view models. The
 * private constructors prevent instantiation.
 */
package com.belmerix.common_library.share;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.codegen.OriginatingElement;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@OriginatingElement(
    topLevelClass = ShareViewModel.class
)
public final class ShareViewModel_HiltModules {
  private ShareViewModel_HiltModules() {
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(ShareViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(ShareViewModel vm);
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ShareViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
