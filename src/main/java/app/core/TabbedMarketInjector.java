/*
 * Member injection for the fragment's offer click handler; the one method is static, so no
 * instance of this class is needed.
 */
package app.core;

import com.belmerix.apps.cpa.ui.TabbedMarketFragment;

import dagger.MembersInjector;

/**
 * Sets TabbedMarketFragment's injected offer click handler.
 */
public abstract class TabbedMarketInjector implements MembersInjector<TabbedMarketFragment> {
    /**
     * The field is assigned directly from another package, so it must stay public.
     */
    public static void injectClickHandler(TabbedMarketFragment instance, CpaOfferClickHandler cpaClickHandler) {
        instance.cpaClickHandler = cpaClickHandler;
    }
}
