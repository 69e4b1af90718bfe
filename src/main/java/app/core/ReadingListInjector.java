/*
 * Hilt entry point, installed in the fragment component, through which a ReadingListFragment gets
 * its injected members by passing itself to inject.
 */
package app.core;

import com.belmerix.news.lib.ui.activity.mynews.readinglist.ReadingListFragment;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(value = {
    FragmentComponent.class
})
@OriginatingElement(
    topLevelClass = ReadingListFragment.class
)
public interface ReadingListInjector {
  void inject(ReadingListFragment readingListFragment);
}
