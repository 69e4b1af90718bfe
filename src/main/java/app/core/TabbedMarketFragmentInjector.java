package app.core;

import com.belmerix.apps.cpa.ui.TabbedMarketFragment;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Injector interface that is needed for tabbedMarketFragment hilt injection
 */
@InstallIn({})
@OriginatingElement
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
