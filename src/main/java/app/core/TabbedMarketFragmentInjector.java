package app.core;

import com.belmerix.apps.cpa.ui.TabbedMarketFragment;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Injector interface that is needed for tabbedMarketFragment hilt injection
 */
@InstallIn(FragmentComponent.class)
@OriginatingElement(topLevelClass = TabbedMarketFragment.class)
@GeneratedEntryPoint
public interface TabbedMarketFragmentInjector
{
    /**
     * Injector (to be called for a TabbedMarketFragment).
     *
     * @param tabbedMarketFragment the fragment
     */
    public void inject(TabbedMarketFragment tabbedMarketFragment);
}
