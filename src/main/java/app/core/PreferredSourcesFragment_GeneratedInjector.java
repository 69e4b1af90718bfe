/*
 * Hilt entry point in the fragment component, through which the component fills
 * PreferredSourcesFragment's injected fields.
 */
package app.core;

import com.belmerix.launcher3.welcome.pages.PreferredSourcesFragment;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Ties this entry point to PreferredSourcesFragment as its originating class.
 */
@OriginatingElement(
    topLevelClass = PreferredSourcesFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface PreferredSourcesFragment_GeneratedInjector {
  /**
   * Sets the given fragment's injected fields from the fragment component's bindings.
   */
  void injectPreferredSourcesFragment(PreferredSourcesFragment preferredSourcesFragment);
}
