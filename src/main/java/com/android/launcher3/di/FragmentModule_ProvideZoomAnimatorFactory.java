package com.android.launcher3.di;

import androidx.fragment.app.Fragment;

import com.belmerix.common_library.helpers.ZoomAnimationHelper;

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
public abstract class FragmentModule_ProvideZoomAnimatorFactory implements Factory<ZoomAnimationHelper> {
  // Delegates to the module's provideZoomAnimator for the given fragment, then passes the result
  // through Preconditions.checkNotNullFromProvides before returning it.
  public static ZoomAnimationHelper provideZoomAnimator(FragmentModule instance,
      Fragment fragment) {
    return Preconditions.checkNotNullFromProvides(instance.provideZoomAnimator(fragment));
  }
}
