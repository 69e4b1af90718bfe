/*
 * Lets Hilt reach CollectionWallpapersActivity's members injection through the activity component,
 * which implements this interface.
 */
package app.core;

import com.belmerix.launcher3.personalize.wallpapers.ui.CollectionWallpapersActivity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Hilt entry point in the activity component that fills CollectionWallpapersActivity's injected fields.
 */
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
@OriginatingElement(topLevelClass = CollectionWallpapersActivity.class)
public interface CollectionWallpapersActivity_GeneratedInjector {
  /**
   * Pass only the activity this component was built for, since activity-scoped bindings come from
   * that component.
   */
  void inject(CollectionWallpapersActivity collectionWallpapersActivity);
}
