/*
 * Provides a fragment-scoped Hilt binding that builds a ZoomAnimationHelper for the injected
 * fragment; it is unscoped, so each injection gets a new helper.
 */
package com.android.launcher3.di

import androidx.fragment.app.Fragment

import com.belmerix.common_library.helpers.ZoomAnimationHelper

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.FragmentComponent

@Module
@InstallIn(FragmentComponent::class)
class FragmentModule {

    @Provides
    fun provideZoomAnimator(fragment: Fragment) : ZoomAnimationHelper {
        return ZoomAnimationHelper(fragment)
    }
}
