/*
 * Shows LocationResult items as single-line rows in the platform simple_list_item_1 layout;
 * ItemListAdapter2 drives creation and binding and hands each item to
 * LocationViewHolder.bindLocation.
 */
package app.core

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.belmerix.launcher3.location.LocationResult

class LocationResultAdapter(context: Context, listener: ItemClickListener?)
    : ItemListAdapter2<LocationResult, LocationResultAdapter.LocationViewHolder>(context, Glide.with(context), listener) {

    override fun onBindViewHolder(holder: LocationViewHolder, item: LocationResult, position: Int) {
        holder.bindLocation(item)
    }

    override fun onCreateViewHolder(layoutInflater: LayoutInflater, viewGroup: ViewGroup, viewType: Int): LocationViewHolder {
        val itemView = layoutInflater.inflate(android.R.layout.simple_list_item_1, viewGroup, false)
        return LocationViewHolder(itemView)
    }

    class LocationViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val textView: TextView = itemView.findViewById(android.R.id.text1)

        /**
         * Labels the row with the name plus area1Name, but uses the country instead when area1Name
         * is null, empty or only digits. For example, Springfield with area1Name 12 and country
         * Freedonia shows Springfield, Freedonia.
         */
        fun bindLocation(item: LocationResult) {
            if(TextUtils.isEmpty(item.area1Name) || TextUtils.isDigitsOnly(item.area1Name)) {
                textView.text = String.format("%s, %s", item.name, item.countryName)
            }
            else {
                textView.text = String.format("%s, %s", item.name, item.area1Name)
            }
        }
    }
}
