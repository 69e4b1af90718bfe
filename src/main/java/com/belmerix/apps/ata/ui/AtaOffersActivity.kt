/*
 * Shows a paged list of offers with native ads mixed in, and opens an offer's detail screen when a
 * row is tapped. onCreate sets up the toolbar and list, attaches a load-more scroll listener and
 * requests the first page from the view model. Each response from the view model is appended to
 * OffersAdapter and decides whether more pages exist. The load-more listener calls
 * tryLoadNextPage, which advances pageNo until reachedEnd is set. The ad wrapper is built around
 * the offers adapter and is destroyed with the activity.
 */
package com.belmerix.apps.ata.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.core.AppBarOffsetListener
import app.core.BaseActivity
import app.core.SpacingItemDecoration
import com.bumptech.glide.Glide
import com.google.android.material.appbar.AppBarLayout
import com.belmerix.ads.ui.adapter.MaxRecyclerAdapterLazy
import com.belmerix.ads.ui.binding.MaxNativeAdViewBindings
import com.belmerix.apps.ata.model.AtaOffer
import com.belmerix.spoco.lib.R
import com.belmerix.spoco.util.LoadMoreScrollListener

class AtaOffersActivity: BaseActivity() {

    companion object {
        /**
         * Obtain an Intent to launch this class.
         *
         */
        @JvmStatic
        fun createIntent(context: Context): Intent {
            return Intent(context, AtaOffersActivity::class.java)
        }
    }
    private val viewModel: AtaOffersViewModel by viewModels()
    private var pageNo = 1
    /**
     * Built lazily, on first read of offersAdapter; the click handler ignores the view and opens
     * the detail screen by the offer's name.
     */
    private val adapterLazy = lazy { OffersAdapter(this) {
            _,offer ->
        startActivity(AtaOfferActivity.createIntent(this, offer.name))
    } }
    private val offersAdapter: OffersAdapter by adapterLazy
    private var reachedEnd = false
    private var scrollListener: LoadMoreScrollListener? = null
    /**
     * The settings ask for an ad at fixed position 2 and a repeating interval of 6.
     */
    private val adapterWrapper = MaxRecyclerAdapterLazy(
        activityProvider = { this },
        adapterProvider = { offersAdapter },
        adUnitIdProvider = { getString(R.string.offers_placement_id) },
        screenNameProvider = { screenName },
        viewBinder = MaxNativeAdViewBindings.Medium().build(),
        settingsBuilder = { it.addFixedPosition(2); it.setRepeatingInterval(6) }
    )

    /**
     * Load the page number specified.
     */
    private fun loadPage(pageNo: Int) {
        viewModel.setOffersPage(pageNo)
    }

    /**
     * Try to load the next page. Whether we
     * do or don't, is based on whether we reached
     * the end.
     */
    private fun tryLoadNextPage() : Boolean {
        // Once the end is reached this returns false and pageNo stays unchanged.
        if(reachedEnd) return false
        // Pre-increment: with pageNo at 1 this requests page 2 and leaves pageNo at 2, even if
        // that request later fails.
        loadPage(++pageNo)
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ata_offers)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeAsUpIndicator(ContextCompat.getDrawable(this, R.drawable.ic_arrow_back))
        val recyclerView = findViewById<RecyclerView>(R.id.recycler_view)
        recyclerView.addItemDecoration(SpacingItemDecoration(recyclerView.resources.getDimensionPixelSize(R.dimen.offer_item_spacing)))
        val appBarLayout = findViewById<AppBarLayout>(R.id.app_bar)
        appBarLayout?.let {
            recyclerView.addOnScrollListener(AppBarOffsetListener(it, 0, recyclerView.resources.getDimensionPixelSize(R.dimen.app_bar_scroll_offset)))
        }
        scrollListener = LoadMoreScrollListener(recyclerView) { tryLoadNextPage() }.also {       recyclerView.addOnScrollListener(it) }
        // The list uses the wrapper's adapter, while offers are still appended through
        // offersAdapter itself.
        recyclerView.adapter = adapterWrapper.value
        viewModel.offersResponse.observe(this) {
            findViewById<View>(R.id.progress).visibility = View.GONE
            // A null response counts as the end, so no further pages are requested after it.
            if(it != null) {
                offersAdapter.addOffers(it.content)
                // For example, pageNumber 3 with totalPages 3 sets reachedEnd; this fits pageNo
                // starting at 1.
                if (it.pageNumber >= it.totalPages) reachedEnd = true
            } else {
                reachedEnd = true
            }
            // Runs for every response, including the last one, so the listener can fire again and
            // tryLoadNextPage then declines.
            scrollListener?.resetLoading()
        }
        // Requested after the observer is attached, so the first response reaches it.
        loadPage(pageNo)
    }


    override fun onDestroy() {
        // Destroys the wrapper only if it was built, so closing early does not create it just to
        // destroy it.
        if (adapterWrapper.isInitialized()) adapterWrapper.value.destroy()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            onBackPressed()
            true
        } else super.onOptionsItemSelected(item)
    }

   class OffersAdapter(context: Context,
                        private val listener: (View,AtaOffer)->Unit):
       RecyclerView.Adapter<OffersAdapter.OfferViewHolder>() {
        private val inflater = LayoutInflater.from(context)
        private val offers = ArrayList<AtaOffer>()
        private fun dispatchClick(offer: AtaOffer, view:View) {
            listener(view,offer)
        }

        /**
         * The old count is read before adding, so the insert covers only the new rows; 10 existing
         * plus 5 new notifies positions 10 to 14.
         */
        fun addOffers(newOffers: List<AtaOffer>) {
            val index = itemCount
            offers.addAll(newOffers)
            notifyItemRangeInserted(index, newOffers.size)
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): OfferViewHolder {
            return OfferViewHolder(inflater.inflate(R.layout.item_ata_offer, parent, false))
        }

        override fun getItemCount(): Int {
            return offers.size
        }

        private fun bindOffer(holder: OfferViewHolder, offer: AtaOffer) {
            Glide.with(holder.itemView).load(offer.featuredImage).into(holder.icon)
            // Recycled holders get their rating visibility reset on each bind; INVISIBLE instead
            // of GONE keeps the rating's space, so rows keep the same layout.
            offer.metaData?.let {
                holder.ratingView.text = holder.itemView.resources.getString(R.string.rating_stars,
                    it.ratingStars.toString())
                holder.ratingView.visibility = View.VISIBLE
            } ?: run {
                holder.ratingView.visibility = View.INVISIBLE
            }
            holder.titleView.text = offer.title
            // Uses the description from metaData, and falls back to the offer's own when metaData
            // or its description is null.
            holder.descriptionView.text = offer.metaData?.description ?: offer.description
            // Set on every bind, so a recycled row always reports the offer it currently shows.
            holder.itemView.setOnClickListener {
                dispatchClick(offer,it)
            }
        }

        override fun onBindViewHolder(
            holder: OfferViewHolder,
            position: Int
        ) {
            val offer = offers[position]
            bindOffer(holder, offer)

        }

        /**
         * Looks up the platform ids from android.R in the item layout once per holder, not on each
         * bind.
         */
        class OfferViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
            val icon = itemView.findViewById<ImageView>(android.R.id.icon)
            val ratingView = itemView.findViewById<TextView>(android.R.id.text1)
            val titleView = itemView.findViewById<TextView>(android.R.id.title)
            val descriptionView = itemView.findViewById<TextView>(android.R.id.summary)
        }
    }

}
