/*
 * Hilt entry point installed in the activity component. Hilt's generated component implements
 * injectReaderModeActivity to fill the injected fields of the given ReaderModeActivity.
 */
package app.core;

import com.belmerix.news.lib.ui.activity.article.ReaderModeActivity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(ActivityComponent.class)
@GeneratedEntryPoint
@OriginatingElement(topLevelClass = ReaderModeActivity.class)
public abstract interface ReaderModeEntryPoint {
  void injectReaderModeActivity(ReaderModeActivity readerModeActivity);
}
