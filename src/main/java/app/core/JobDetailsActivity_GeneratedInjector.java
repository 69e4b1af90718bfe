package app.core;

import com.belmerix.news.lib.ui.activity.jobs.JobDetailsActivity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Hilt entry point in the activity component that fills JobDetailsActivity's injected fields.
 */
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
@OriginatingElement(topLevelClass = JobDetailsActivity.class)
public interface JobDetailsActivity_GeneratedInjector {
  void inject(JobDetailsActivity jobDetailsActivity);
}
