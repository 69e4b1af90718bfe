package app.core;

import com.belmerix.news.lib.ui.activity.jobs.JobsSearchActivity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Hilt entry point in the activity component that fills JobsSearchActivity's injected fields.
 */
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
@OriginatingElement(topLevelClass = JobsSearchActivity.class)
public interface JobsSearchActivity_GeneratedInjector {
  void inject(JobsSearchActivity jobsSearchActivity);
}
