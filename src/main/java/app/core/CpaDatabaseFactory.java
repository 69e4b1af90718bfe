/*
 * Supplies the CPA offers database from CpaOffersApplicationModule's cpaOffersDatabase for the
 * given Application.
 */
package app.core;

import android.app.Application;

import com.belmerix.apps.cpa.data.CpaOfferDatabase;
import com.belmerix.apps.cpa.di.CpaOffersApplicationModule;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class CpaDatabaseFactory implements Factory<CpaOfferDatabase> {
    public static CpaOfferDatabase provideCpaDatabase(CpaOffersApplicationModule module, Application application) {
        // A null database from the module throws NullPointerException here instead of reaching
        // consumers.
        return Preconditions.checkNotNullFromProvides(module.cpaOffersDatabase(application));
    }
}
