package com.belmerix.common_library.share.fragments;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Hilt entry point in the fragment component that fills CropImageFragment's injected fields.
 */
@OriginatingElement(
    topLevelClass = CropImageFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface CropImageFragment_GeneratedInjector {
  void injectCropImageFragment(CropImageFragment cropImageFragment);
}
