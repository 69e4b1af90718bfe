/*
 * Supplies activity-scoped Hilt bindings for alert presentation and sharing, both built from the
 * activity being injected.
 */
package com.android.launcher3.di

import android.app.Activity

import androidx.appcompat.app.AppCompatActivity

import com.belmerix.common_library.alerts.AlertPresenter
import com.belmerix.common_library.alerts.DefaultAlertPresenter
import com.belmerix.common_library.share.coordinator.DefaultShareCoordinator
import com.belmerix.common_library.share.coordinator.ShareCoordinator

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ActivityComponent

@Module
@InstallIn(ActivityComponent::class)
class ActivityProvidesModule {

   @Provides
   fun provideAlertPresenter(activity: Activity) : AlertPresenter {
       // The cast reaches the support fragment manager; if the activity is not an
       // AppCompatActivity, the cast throws ClassCastException.
       return DefaultAlertPresenter((activity as AppCompatActivity).supportFragmentManager)
   }

    @Provides
    fun provideShareCoordinator(activity: Activity) : ShareCoordinator {
        // This needs the same cast, and with no scope annotation each injection builds a new
        // coordinator.
        return DefaultShareCoordinator(activity as AppCompatActivity)
    }
}
