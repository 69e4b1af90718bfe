package app.core;

import com.belmerix.news.lib.ui.activity.mynews.readinglist.ReadingListActivity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Hilt entry point in the activity component that fills ReadingListActivity's injected fields.
 */
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
@OriginatingElement(topLevelClass = ReadingListActivity.class)
public interface ReadingListActivity_GeneratedInjector {
  void inject(ReadingListActivity readingListActivity);
}
