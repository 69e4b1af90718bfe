/*
 * Dagger factory for the CpaSyncHelper binding: the static provider asks the application module
 * for its icon cache and throws if that result is null.
 */
package app.core;

import android.app.Application;

import com.belmerix.apps.cpa.di.CpaOffersApplicationModule;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class AppHelperFactory implements Factory<CpaSyncHelper> {
    public static CpaSyncHelper provideAppHelper(CpaOffersApplicationModule module, Application application) {
        return Preconditions.checkNotNullFromProvides(module.cpaOffersIconCache(application));
    }
}
