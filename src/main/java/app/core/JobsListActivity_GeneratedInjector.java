package app.core;

import com.belmerix.news.lib.ui.activity.jobs.JobsListActivity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Hilt entry point in the activity component that fills JobsListActivity's injected fields.
 */
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
@OriginatingElement(topLevelClass = JobsListActivity.class)
public interface JobsListActivity_GeneratedInjector {
  void inject(JobsListActivity jobsListActivity);
}
