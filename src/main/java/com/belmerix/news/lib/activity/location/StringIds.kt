package com.belmerix.news.lib.activity.location

import android.content.Context
import android.location.Address
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.belmerix.launcher3.location.LocationResult
import com.belmerix.news.lib.R

/**
 * The location search list: the current address first, then the places found for the query and
 * a footer line under them. A tap reports the row's view, item and position.
 */
class StringIds(
    context: Context,
    private val onItemClick: (View, Item?, Int) -> Unit
) : RecyclerView.Adapter<StringIds.Holder>() {

    private val inflater = LayoutInflater.from(context)
    private var items: List<Item> = emptyList()

    sealed class Item
    class Place(val address: Address) : Item()
    class Location(val result: LocationResult) : Item()
    object Footer : Item()

    class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val textView: TextView = itemView.findViewById(android.R.id.text1)
    }

    fun createAddressItem(address: Address): Item = Place(address)

    fun createResultItem(result: LocationResult): Item = Location(result)

    fun createFooterItem(): Item = Footer

    fun setItems(items: List<Item>) {
        this.items = items
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(inflater.inflate(android.R.layout.simple_list_item_1, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        val context = holder.itemView.context
        holder.textView.text = when (item) {
            is Place -> context.getString(R.string.location_current, item.address.locality ?: item.address.subLocality ?: "")
            // As the other location lists show a result: "name, area", or "name, country" when
            // the area is empty or only digits.
            is Location -> if (TextUtils.isEmpty(item.result.area1Name) || TextUtils.isDigitsOnly(item.result.area1Name)) {
                String.format("%s, %s", item.result.name, item.result.countryName)
            } else {
                String.format("%s, %s", item.result.name, item.result.area1Name)
            }
            Footer -> context.getString(R.string.location_search_footer)
        }
        holder.itemView.setOnClickListener { v -> onItemClick(v, item, holder.bindingAdapterPosition) }
    }
}
