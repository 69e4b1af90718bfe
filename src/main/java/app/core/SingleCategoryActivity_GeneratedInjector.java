package app.core;

import com.belmerix.apps.cpa.ui.SingleCategoryActivity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Hilt entry point in the activity component that fills SingleCategoryActivity's injected fields.
 */
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
@OriginatingElement(topLevelClass = SingleCategoryActivity.class)
public interface SingleCategoryActivity_GeneratedInjector {
  void inject(SingleCategoryActivity singleCategoryActivity);
}
