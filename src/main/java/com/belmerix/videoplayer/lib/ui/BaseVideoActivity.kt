package com.belmerix.videoplayer.lib.ui

import android.view.View
import app.core.BaseActivity
import app.core.KeyboardUtils
import app.core.VideoClickListener
import com.android.launcher3.R

/**
 * Base of the video screens: they list videos and handle clicks on them, and their native ads use
 * one ad unit.
 */
abstract class BaseVideoActivity : BaseActivity(), VideoClickListener {

    val nativeAdUnitId: String
        get() = getString(R.string.native_ad_unit_id)

    fun showKeyboard(view: View?) {
        view?.let { KeyboardUtils.showKeyboard(it) }
    }

    fun hideKeyboard(view: View?) {
        view?.let { KeyboardUtils.hideKeyboard(it) }
    }
}
