package com.belmerix.common_library.share;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Hilt entry point in the activity component that fills ImageShareActivity's injected fields.
 */
@OriginatingElement(
    topLevelClass = ImageShareActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface ImageShareActivity_GeneratedInjector {
  void injectImageShareActivity(ImageShareActivity imageShareActivity);
}
