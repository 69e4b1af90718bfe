/*
 * Hilt entry point installed in the activity component. Hilt's generated component implements
 * injectWallpaperPreviewActivity, which fills the injected fields of the given
 * WallpaperPreviewActivity.
 */
package app.core;

import com.belmerix.launcher3.personalize.wallpapers.ui.WallpaperPreviewActivity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(ActivityComponent.class)
@GeneratedEntryPoint
@OriginatingElement(topLevelClass = WallpaperPreviewActivity.class)
public abstract interface WallpaperPreviewEntryPoint {
  void injectWallpaperPreviewActivity(WallpaperPreviewActivity wallpaperPreviewActivity);
}
