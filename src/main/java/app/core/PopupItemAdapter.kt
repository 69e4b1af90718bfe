package app.core

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import androidx.appcompat.widget.ListPopupWindow
import androidx.core.widget.TextViewCompat

/**
 * Shows popup items as rows of an icon and a label. A tap closes the popup, then runs the item's
 * action.
 */
class PopupItemAdapter(
    context: Context,
    private val popup: ListPopupWindow,
    private val items: Array<PopupItem>
) : BaseAdapter() {

    private val inflater = LayoutInflater.from(context)

    override fun getCount(): Int = items.size

    override fun getItem(position: Int): PopupItem = items[position]

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val view = (convertView ?: inflater.inflate(android.R.layout.simple_list_item_1, parent, false)) as TextView
        val item = items[position]
        view.setText(item.title)
        view.setCompoundDrawablesRelativeWithIntrinsicBounds(item.icon, 0, 0, 0)
        view.compoundDrawablePadding = DimensionUtils.dpToPx(16)
        // The icon takes the label's colour, so it shows on the popup's background.
        TextViewCompat.setCompoundDrawableTintList(view, view.textColors)
        view.setOnClickListener {
            popup.dismiss()
            item.onClick()
        }
        return view
    }
}
