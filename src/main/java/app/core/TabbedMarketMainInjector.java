/*
 * Member injection for the fragment's offer click handler; the one method is static, so no
 * instance of this class is needed.
 */
package app.core;

import com.belmerix.apps.cpa.ui.TabbedMarketMainFragment;

import dagger.MembersInjector;

/**
 * Sets TabbedMarketMainFragment's injected offer click handler.
 */
public abstract class TabbedMarketMainInjector implements MembersInjector<TabbedMarketMainFragment> {
    /**
     * The field is assigned directly from another package, so it must stay public.
     */
    public static void injectClickHandler(TabbedMarketMainFragment instance, CpaOfferClickHandler clickHandler) {
        instance.clickHandler = clickHandler;
    }
}
