/*
 * Hilt entry point installed in the activity component; it declares injectActivity for
 * CustomContentSettingsActivity, and the OriginatingElement annotation links the entry point to
 * that activity class.
 */
package app.core;

import com.belmerix.news.lib.activity.settings.CustomContentSettingsActivity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(topLevelClass = CustomContentSettingsActivity.class)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface CustomContentSettingsEntryPoint {
    void injectActivity(CustomContentSettingsActivity activity);
}
