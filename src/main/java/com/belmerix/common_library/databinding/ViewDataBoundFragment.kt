/*
 * Base fragment that inflates its view through data binding from the subclass's layoutRedId and
 * keeps the binding only while the view exists, unbinding and dropping it in onDestroyView.
 */
package com.belmerix.common_library.databinding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment

abstract class ViewDataBoundFragment<T : ViewDataBinding> : Fragment() {
    private var _binding: T? = null

    abstract val layoutRedId: Int

    /**
     * Throws a NullPointerException if read before onCreateView or after onDestroyView.
     */
    val binding: T
        get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DataBindingUtil.inflate(
            layoutInflater,
            layoutRedId,
            container,
            false
        )
        return _binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding?.unbind()
        _binding = null
    }
}
