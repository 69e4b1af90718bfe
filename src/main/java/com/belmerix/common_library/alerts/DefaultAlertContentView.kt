/*
 * Supplies the content view for the Default alert type by inflating a data-bound layout,
 * view_alert_content unless another layout id is given.
 */
package com.belmerix.common_library.alerts

import android.app.Dialog
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import com.belmerix.common_library.R
import com.belmerix.common_library.databinding.ViewAlertContentBinding

class DefaultAlertContentView(
    override val alertBuilder: Alert.Builder,
    override val dialog: Dialog,
    @LayoutRes override val layoutId: Int = R.layout.view_alert_content,
) : AlertContentView {

    override fun inflate(inflater: LayoutInflater): View {
        // Inflates with no parent and without attaching, because the dialog takes the root view
        // through setView.
        return DataBindingUtil.inflate<ViewAlertContentBinding>(
            inflater,
            layoutId,
            null,
            false
        ).root
    }
}
