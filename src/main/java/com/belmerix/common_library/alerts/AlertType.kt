/*
 * Decides which content view an Alert puts inside its dialog; only ListOfOptions carries data, an
 * adapter.
 */
package com.belmerix.common_library.alerts

import com.belmerix.common_library.databinding.adapter.MultiTypeDataBoundAdapter

sealed class AlertType {
    object Basic : AlertType()
    object Default : AlertType()
    class ListOfOptions(val adapter: MultiTypeDataBoundAdapter) : AlertType()
}
