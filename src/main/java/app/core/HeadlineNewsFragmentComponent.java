package app.core;

import com.belmerix.news.lib.ui.activity.custom.fragment.headlines.HeadlineNewsFragment;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Hilt entry point in the fragment component that fills HeadlineNewsFragment's injected fields.
 */
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
@OriginatingElement(topLevelClass = HeadlineNewsFragment.class)
public interface HeadlineNewsFragmentComponent {
  void injectHeadlineNewsFragment(HeadlineNewsFragment headlineNewsFragment);
}
