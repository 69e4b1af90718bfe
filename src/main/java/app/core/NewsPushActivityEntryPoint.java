/*
 * Hilt entry point installed in the activity component. Its single method performs member
 * injection into a NewsPushActivity, and the annotations tie it to that activity class.
 */
package app.core;

import com.belmerix.news.lib.ui.activity.keyguard.NewsPushActivity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = NewsPushActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface NewsPushActivityEntryPoint {
  void injectNewsPushActivity(NewsPushActivity newsPushActivity);
}
