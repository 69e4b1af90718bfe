package com.belmerix.common_library.alerts

import androidx.fragment.app.DialogFragment

/**
 * Shows alerts over the host screen.
 */
interface AlertPresenter {
    fun show(alert: DialogFragment)

    fun show(alert: Alert)
}
