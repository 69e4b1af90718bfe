package com.belmerix.common_library.alerts

import android.app.Dialog
import android.view.LayoutInflater
import android.view.View

/**
 * The custom view an [Alert] places in its dialog.
 */
interface AlertContentView {
    val alertBuilder: Alert.Builder
    val dialog: Dialog
    val layoutId: Int

    fun inflate(inflater: LayoutInflater): View
}
