/*
 * Shows a list of FeatureItem entries as icon-and-title rows in a RecyclerView. Taps are reported
 * to an optional callback. Binding sets each row's content and click listener. When a row is
 * tapped, the item is looked up again from the holder's current adapter position.
 */
package app.core

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.belmerix.launcher3.feature.R

class SectionAdapter(
    context: Context,
    private val featureSections: List<FeatureItem?>,
    private val onItemClick: ((View?, FeatureItem?, Int) -> Unit)?
) : RecyclerView.Adapter<ViewHolder>() {
    private val inflater = LayoutInflater.from(context)

    private fun handleItemClick(holder: SectionViewHolder, view: View?) {
        // The position is read at click time rather than captured at bind time, so the reported
        // item and index follow the row's current place in the adapter.
        val item: FeatureItem? = featureSections[holder.bindingAdapterPosition]
        onItemClick?.invoke(view, item, holder.bindingAdapterPosition)
    }

    fun bindSection(holder: SectionViewHolder, position: Int) {
        val item: FeatureItem? = featureSections[position]
        holder.bind(item)
        // The listener is replaced on every bind, so a recycled view never keeps the click target
        // of its previous item.
        holder.itemView.setOnClickListener(View.OnClickListener { view: View? ->
            handleItemClick(
                holder,
                view
            )
        })
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SectionViewHolder {
        val view = inflater.inflate(R.layout.layoutIdB, parent, false)
        return SectionViewHolder(view)
    }

    override fun getItemCount() = featureSections.size
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // This cast holds because onCreateViewHolder only ever creates SectionViewHolder.
        bindSection(holder as SectionViewHolder, position)
    }

    class SectionViewHolder(itemView: View) : ViewHolder(itemView) {
        private val icon: ImageView = itemView.findViewById(R.id.viewIdD)
        private val title: TextView = itemView.findViewById(R.id.viewIdE)

        fun bind(item: FeatureItem?) {
            // Each entry must be non-null, because a null item fails this assertion even though
            // the list type allows nulls.
            icon.setContentDescription(item!!.title)
            icon.setImageResource(item.iconRes)
            title.setText(item.title)
        }
    }
}
