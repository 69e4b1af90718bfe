/*
 * Hilt entry point, installed in the activity component, through which the generated component
 * injects dependencies into the blocked-sources settings activity.
 */
package app.core;

import com.belmerix.news.lib.activity.settings.BlockedSourcesActivity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(ActivityComponent.class)
@OriginatingElement(topLevelClass = BlockedSourcesActivity.class)
@GeneratedEntryPoint
public interface BlockedSourcesInjector {

    void injectBlockedSourcesActivity(BlockedSourcesActivity blockedSourcesActivity);
}
