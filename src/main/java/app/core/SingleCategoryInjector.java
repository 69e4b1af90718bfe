/*
 * Member injection for the activity's offer click handler; the one method is static, so no
 * instance of this class is needed.
 */
package app.core;

import com.belmerix.apps.cpa.ui.SingleCategoryActivity;

import dagger.MembersInjector;

/**
 * Sets SingleCategoryActivity's injected offer click handler.
 */
public abstract class SingleCategoryInjector implements MembersInjector<SingleCategoryActivity> {
    /**
     * The field is assigned directly from another package, so it must stay public.
     */
    public static void injectClickHandler(SingleCategoryActivity instance, CpaOfferClickHandler clickHandler) {
        instance.clickHandler = clickHandler;
    }
}
