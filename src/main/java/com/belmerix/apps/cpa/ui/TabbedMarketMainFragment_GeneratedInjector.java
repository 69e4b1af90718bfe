/*
 * Hilt entry point, installed in the fragment component, that fills the injected fields of
 * TabbedMarketMainFragment.
 */
package com.belmerix.apps.cpa.ui;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = TabbedMarketMainFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface TabbedMarketMainFragment_GeneratedInjector {
  /**
   * Fills the injected fields of the fragment instance it is passed.
   */
  void injectTabbedMarketMainFragment(TabbedMarketMainFragment tabbedMarketMainFragment);
}
