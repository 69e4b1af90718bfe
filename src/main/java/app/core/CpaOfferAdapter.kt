/*
 * Shows CPA offers in a RecyclerView, with one row per offer holding an icon, the app name and a
 * star rating. The inflated row layout supplies three views that the holder looks up once and then
 * fills on every bind. Each bind also passes the offer's impression pixel to a PixelTracker named
 * after the category. It then sets a click handler that hands the view, offer and position to the
 * optional listener.
 */
package app.core

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.belmerix.apps.cpa.model.CpaOffer
import com.belmerix.spoco.lib.R
import java.util.Locale

class CpaOfferAdapter(
    context: Context,
    categoryName: String,
    private val clickListener: ItemClickListener?
) : ItemListAdapter2<CpaOffer, CpaOfferAdapter.CpaOfferViewHolder>(context, Glide.with(context), null) {

    /**
     * One tracker per adapter, which remembers the positions whose pixel already fired.
     */
    private val pixelTracker = PixelTracker(context, categoryName)

    override fun onCreateViewHolder(
        layoutInflater: LayoutInflater,
        viewGroup: ViewGroup,
        viewType: Int
    ): CpaOfferViewHolder {
        val view = layoutInflater.inflate(R.layout.p, viewGroup, false)
        return CpaOfferViewHolder(view)
    }

    override fun onBindViewHolder(holder: CpaOfferViewHolder, item: CpaOffer, position: Int) {
        // This runs on every bind, including rebinds after scrolling, so the tracker's
        // per-position check is what stops repeat requests.
        pixelTracker.trackPixel(item.pixel, position)
        holder.bindOffer(requestManager, item)
        // The handler is set again on each bind so that a recycled row reports its current offer
        // and position, not the one it showed before.
        holder.itemView.setOnClickListener { view ->
            clickListener?.onItemClick(view, item, position)
        }
    }

    class CpaOfferViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val iconView: ImageView = itemView.findViewById(R.id.g)
        private val nameView: TextView = itemView.findViewById(R.id.t)
        private val ratingView: TextView = itemView.findViewById(R.id.l)

        fun bindOffer(requestManager: RequestManager, item: CpaOffer) {
            requestManager.load(item.icon)
                    .error(R.drawable.c)
                    .placeholder(R.drawable.b)
                    .into(iconView)

            nameView.text = item.appName

            // A ratingAverage of 4.27 gives "4.3 ★", and locales with a decimal comma give "4,3
            // ★".
            ratingView.text = String.format(Locale.getDefault(), "%.1f \u2605", item.ratingAverage)
        }
    }
}
