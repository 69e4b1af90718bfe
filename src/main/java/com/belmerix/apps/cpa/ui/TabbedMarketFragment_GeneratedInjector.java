package com.belmerix.apps.cpa.ui;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Hilt entry point in the fragment component that fills the fragment's injected fields.
 */
@OriginatingElement(
    topLevelClass = TabbedMarketFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface TabbedMarketFragment_GeneratedInjector {
  void injectTabbedMarketFragment(TabbedMarketFragment tabbedMarketFragment);
}
