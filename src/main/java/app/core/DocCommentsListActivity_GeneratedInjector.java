package app.core;

import com.belmerix.news.lib.ui.activity.forum.DocCommentsListActivity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Hilt entry point in the activity component that fills the activity's injected fields.
 */
@OriginatingElement(
    topLevelClass = DocCommentsListActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface DocCommentsListActivity_GeneratedInjector {
  void injectDocCommentsListActivity(DocCommentsListActivity docCommentsListActivity);
}
