/*
 * Builds an alert's options-list view: inflate inflates the layout through data binding and gives
 * the layout's optionsAdapter variable the adapter passed at construction.
 */
package com.belmerix.common_library.alerts

import android.app.Dialog
import android.view.LayoutInflater
import android.view.View

import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil

import com.belmerix.common_library.R
import com.belmerix.common_library.databinding.ViewAlertListOfOptionsBinding
import com.belmerix.common_library.databinding.adapter.MultiTypeDataBoundAdapter

class ListOfOptionsContentView(
    override val alertBuilder: Alert.Builder,
    override val dialog: Dialog,
    val adapter: MultiTypeDataBoundAdapter,
    @LayoutRes override val layoutId: Int = R.layout.view_alert_list_of_options,
) : AlertContentView {
    override fun inflate(inflater: LayoutInflater): View {
        // Inflated unattached, leaving placement to the caller; a layoutId passed in must generate
        // this binding type.
        val binding = DataBindingUtil.inflate<ViewAlertListOfOptionsBinding>(
            inflater,
            layoutId,
            null,
            false
        )

        binding.optionsAdapter = adapter
        return binding.root
    }
}
