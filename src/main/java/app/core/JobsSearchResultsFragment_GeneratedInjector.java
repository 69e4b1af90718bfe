/*
 * Hilt entry point, installed in the fragment component, through which JobsSearchResultsFragment
 * gets its injected fields.
 */
package app.core;

import com.belmerix.news.lib.ui.activity.jobs.JobsSearchResultsFragment;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = JobsSearchResultsFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface JobsSearchResultsFragment_GeneratedInjector {
  /**
   * Takes the results fragment instance whose injected fields are filled in.
   */
  void inject(JobsSearchResultsFragment jobsSearchResultsFragment);
}
