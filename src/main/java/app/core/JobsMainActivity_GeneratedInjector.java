package app.core;

import com.belmerix.news.lib.ui.activity.jobs.JobsMainActivity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Hilt entry point in the activity component that fills JobsMainActivity's injected fields.
 */
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
@OriginatingElement(topLevelClass = JobsMainActivity.class)
public interface JobsMainActivity_GeneratedInjector {
  void inject(JobsMainActivity jobsMainActivity);
}
