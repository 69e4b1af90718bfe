package app.core

/**
 * Binds the rows' item and position as BindingItemAdapter does, and the callbacks as each row's
 * listItemCallbacks variable.
 */
class PreferredSourcesAdapter(private val callbacks: PreferredSourcesItemCallbacks) : BindingItemAdapter() {
    override fun onBindItem(holder: BindingViewHolder, position: Int, payloads: List<Any>) {
        super.onBindItem(holder, position, payloads)
        holder.binding.setVariable(BR.listItemCallbacks, callbacks)
    }
}
