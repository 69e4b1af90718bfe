/*
 * Hilt entry point, installed in the fragment component, through which JobsSearchFragment gets its
 * injected fields.
 */
package app.core;

import com.belmerix.news.lib.ui.activity.jobs.JobsSearchFragment;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = JobsSearchFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface JobsSearchFragment_GeneratedInjector {
  /**
   * Called with the fragment instance whose fields get filled.
   */
  void inject(JobsSearchFragment jobsSearchFragment);
}
