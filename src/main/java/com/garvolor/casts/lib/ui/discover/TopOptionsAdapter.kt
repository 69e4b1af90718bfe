/*
 * Lists the given destinations in order, one inflated TextView per row showing the destination's
 * string resource. Binding a row gives its holder a ClientComponent that forwards the tap to
 * callbacks.onTopOptionSelected. The screen, not the adapter, decides where each option leads.
 */
package com.garvolor.casts.lib.ui.discover

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView
import app.core.TopOptionsBinding
import com.garvolor.casts.lib.R

/**
 * The discover screen's row of shortcuts, each one a [TopOptionDestination]; a tap hands it to the
 * screen's callbacks.
 */
class TopOptionsAdapter(
    private val callbacks: DiscoverCallbacks,
    private val options: List<TopOptionDestination>
) : RecyclerView.Adapter<TopOptionsAdapter.Holder>() {

    /**
     * value gives each destination a fixed number, 0 to 3 here; label is the row's text resource.
     */
    enum class TopOptionDestination(val value: Int, @StringRes val label: Int) {
        MY_LIST(0, R.string.casts_option_my_list),
        TOP_100(1, R.string.casts_option_top_100),
        CATEGORIES(2, R.string.casts_option_categories),
        NEW(3, R.string.casts_option_new)
    }

    /**
     * Hears the tap on an option's row.
     */
    fun interface ClientComponent {
        fun onOptionClicked(destination: TopOptionDestination)
    }

    override fun getItemCount() = options.size

    /**
     * The layout's root view must be a TextView, or the cast fails when a row is created.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.casts_top_option, parent, false) as TextView)

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.bind(options[position], ClientComponent { callbacks.onTopOptionSelected(it) })
    }

    class Holder(label: TextView) : RecyclerView.ViewHolder(label) {
        /**
         * Wraps the already inflated TextView and turns every data-binding hook into a no-op, so
         * nothing is bound through variables; bind sets text and click handling directly.
         */
        private val binding = object : TopOptionsBinding(null, label, 0, label) {
            override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int) = false
            override fun setVariable(variableId: Int, value: Any?) = false
            override fun executeBindings() {}
            override fun invalidateAll() {}
            override fun hasPendingBindings() = false
        }

        fun bind(option: TopOptionDestination, listener: ClientComponent) {
            binding.label.setText(option.label)
            // A recycled row gets its listener replaced, so a tap reports the option the row shows
            // now.
            binding.root.setOnClickListener { _: View -> listener.onOptionClicked(option) }
        }
    }
}
