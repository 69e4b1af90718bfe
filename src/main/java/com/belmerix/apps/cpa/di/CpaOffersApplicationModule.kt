/*
 * Hilt module in the singleton component that supplies the CPA offer database, a CpaSyncHelper and
 * a VolleyImageLoader built on that helper. The providers carry no scope, so each injection gets a
 * new helper and loader, while the database provider returns the shared instance.
 */
package com.belmerix.apps.cpa.di

import android.app.Application

import androidx.annotation.Keep

import com.belmerix.apps.cpa.data.CpaOfferDatabase

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

import app.core.CpaSyncHelper
import app.core.VolleyImageLoader

@Module
@Keep
@InstallIn(SingletonComponent::class)
internal class CpaOffersApplicationModule {

    @Provides
    fun cpaOffersDatabase(
        application: Application
    ) = CpaOfferDatabase.getInstance(application)

    @Provides
    fun cpaOffersIconCache(
        application: Application
    ) = CpaSyncHelper(application)

    @Provides
    fun cpaOffersIconLoader(
        application: Application,
        cpaOffersIconCache: CpaSyncHelper
    ) = VolleyImageLoader(application, cpaOffersIconCache)
}
