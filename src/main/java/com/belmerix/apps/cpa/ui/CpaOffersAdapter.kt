/*
 * Binds a list of offers into rows. The generic base adapter holds the items and a Glide request
 * manager. Each row is inflated from one layout into an OfferViewHolder. On every bind the adapter
 * reports the item's pixel with its position, fills the row through bind and attaches new click
 * listeners. Row taps and action-button taps go to two separate optional listeners, each given the
 * view, the offer and its position.
 */
package com.belmerix.apps.cpa.ui

import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.core.ItemListAdapter2
import app.core.PixelTracker
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.belmerix.apps.cpa.model.CpaOffer
import com.belmerix.spoco.lib.R

class CpaOffersAdapter(
    context: Context,
    screenName: String,
    private val itemClickListener: OnItemClickListener?,
    private val actionClickListener: OnActionClickListener?
) :
    ItemListAdapter2<CpaOffer, CpaOffersAdapter.OfferViewHolder>(context, Glide.with(context), null) {

    /**
     * Gets the screen name given to the adapter and is called with each item's pixel and position
     * on bind.
     */
    private val impressionTracker = PixelTracker(context, screenName)

    override fun onBindViewHolder(holder: OfferViewHolder, item: CpaOffer, position: Int) {
        impressionTracker.trackPixel(item.pixel, position)
        val rm = requestManager
        holder.bind(rm, item)
        // Listeners are set again on every bind, so a recycled row never keeps the item or
        // position of an earlier offer. A null listener makes the tap do nothing.
        holder.actionButton.setOnClickListener { view ->
            actionClickListener?.onItemClick(view, item, position)
        }
        holder.itemView.setOnClickListener{ view ->
            itemClickListener?.onItemClick(view, item, position)
        }
    }

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int
    ): OfferViewHolder {
        val view = inflater.inflate(R.layout.q, parent, false)
        return OfferViewHolder(view)
    }

    class OfferViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView){
        private val icon: ImageView = itemView.findViewById(R.id.g)
        private val title: TextView = itemView.findViewById(R.id.t)
        private val description: TextView = itemView.findViewById(R.id.q)
        val actionButton: ImageView = itemView.findViewById(R.id.i)

        fun bind(requestManager: RequestManager, item: CpaOffer) {
            requestManager.load(item.icon)
                .error(R.drawable.c)
                .placeholder(R.drawable.b)
                .into(icon)
            title.text = item.appName

            val descriptionText = String.format(
                "%s ★ - %s",
                item.ratingAverage,
                item.appDescription
            )
            // Example: rating "4.5" and description "Fun-game" give "4.5 ★ - Fun-game". The first
            // '-' is at index 6, so the bold span covers "4.5 ★ " and stops before the dash.
            val sb = SpannableStringBuilder(descriptionText)
            // Bold the rating part before the dash
            sb.setSpan(
                android.text.style.StyleSpan(Typeface.BOLD),
                0,
                descriptionText.indexOf('-'),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
            description.text = sb

        }
    }

    /**
     * Both listener interfaces declare the same signature, so one class can implement both with a
     * single override, as the activity does.
     */
    interface OnItemClickListener {
        fun onItemClick(v: View, cpa: CpaOffer, position: Int)
    }

    interface OnActionClickListener {
        fun onItemClick(v: View, cpa: CpaOffer, position: Int)
    }
}
