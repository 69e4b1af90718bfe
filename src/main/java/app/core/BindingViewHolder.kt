/*
 * Holds a data-binding row for a RecyclerView; bindVariables sets its item and position variables
 * and applies them at once with executePendingBindings.
 */
package app.core

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

class BindingViewHolder(val binding: ViewDataBinding) :
    RecyclerView.ViewHolder(binding.root) {
    fun bindVariables(item: Any?, index: Int) {
        binding.apply {
            setVariable(BR.item, item)
            setVariable(BR.position, index)
            executePendingBindings()
        }
    }
}
