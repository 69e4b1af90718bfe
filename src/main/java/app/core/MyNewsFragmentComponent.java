package app.core;

import com.belmerix.news.lib.ui.activity.custom.fragment.mynews.MyNewsFragment;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Hilt entry point in the fragment component that fills MyNewsFragment's injected fields.
 */
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
@OriginatingElement(topLevelClass = MyNewsFragment.class)
public interface MyNewsFragmentComponent {
  void injectMyNewsFragment(MyNewsFragment myNewsFragment);
}
