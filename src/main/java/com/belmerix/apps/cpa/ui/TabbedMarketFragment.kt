/*
 * Shows one offer category as a paged list, with native ads mixed into it. onCreate reads the
 * category from the arguments, onCreateView builds the list and the ad adapter, and onViewCreated
 * requests the first page. Each request gets its own LoadPageObserver, which either passes the
 * result to onOffersLoaded or rolls back the offset. Later pages come from the scroll listener
 * through loadMoreIfAvailable. nextOffset, resultId and hasMore carry the paging position from one
 * response to the next request.
 */
package com.belmerix.apps.cpa.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.appcompat.widget.PopupMenu
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import retrofit2.Response
import app.core.CpaOfferClickHandler
import app.core.DimensionUtils
import app.core.NavigationBarUtils
import app.core.SpacingItemDecoration
import com.belmerix.ads.ui.adapter.MaxRecyclerAdapterLazy
import com.belmerix.ads.ui.binding.MaxNativeAdViewBindings
import com.belmerix.apps.cpa.model.CpaOffer
import com.belmerix.apps.cpa.model.CpaOffersCategory
import com.belmerix.apps.cpa.model.CpaOffersResponse
import com.belmerix.spoco.lib.R
import com.belmerix.spoco.util.LoadMoreScrollListener
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import timber.log.Timber

@AndroidEntryPoint
class TabbedMarketFragment : Hilt_TabbedMarketFragment() {

    @Inject
    lateinit var cpaClickHandler: CpaOfferClickHandler

    // Saved args
    private var category: CpaOffersCategory? = null

    /**
     * Scoped to the host activity, so the view model outlives this fragment and is shared with
     * anything else using the same activity.
     */
    private val viewModel: TabbedMarketViewModel by activityViewModels()
    private var scrollListener: LoadMoreScrollListener? = null
    private var progressBar: ProgressBar? = null

    // Paging data
    private var nextOffset: Int = 0
    /**
     * Returned by each response and sent back with the next request; it starts null for the first
     * page.
     */
    private var resultId: String? = null
    private var hasMore = false

    private val offersAdapter by lazy {
        CpaOffersAdapter(
            requireActivity(),
            screenName = screenName,
            itemClickListener = OfferClickListener(this),
            actionClickListener = OfferOverflowListener(this)
        )
    }

    /**
     * Every argument is a lambda, so requireActivity, getString and offersAdapter are only touched
     * when the adapter is first read in onCreateView, not during construction. The first ad goes
     * at position 2, then another every 10 items.
     */
    private val adsAdapter = MaxRecyclerAdapterLazy(
        activityProvider = { requireActivity() },
        adapterProvider = { offersAdapter },
        adUnitIdProvider = { getString(R.string.b) },
        screenNameProvider = { screenName },
        viewBinder = MaxNativeAdViewBindings.Medium().build(),
        settingsBuilder = {
            it.addFixedPosition(NATIVE_AD_INDEX)
            it.setRepeatingInterval(NATIVE_AD_INTERVAL)
        }
    )
    /**
     * For a category named "Games" this gives "market_Games", and "market_unknown" if no category
     * is set.
     */
    private val screenName: String
        get() = "market_${category?.name ?: "unknown"}"

    /**
     * The pre-increment sends nextOffset + 1: 1 for the first page, and 21 after a response that
     * ended at 20. Observing on viewLifecycleOwner ends the observation when the view is
     * destroyed.
     */
    private fun loadPage() {
        val category = category ?: return
        val data = viewModel.getAppCpaSubCategory(category.id, ++nextOffset, resultId)
        val owner = viewLifecycleOwner
        data.observe(owner, LoadPageObserver(data, owner, fragment = this))
    }

    /**
     * Used as the scroll listener's callback, returning true only when a page was requested.
     */
    private fun loadMoreIfAvailable(): Boolean {
        if (hasMore) {
            loadPage()
            return true
        }
        return false
    }

    /**
     * Clears the listener's loading state first so further scrolls can trigger loads; a null
     * response changes nothing else.
     */
    private fun onOffersLoaded(response: CpaOffersResponse?) {
        scrollListener?.resetLoading()
        if (response != null) {
            nextOffset = response.endResult
            resultId = response.resultId

            // Check if there are more results.
            hasMore = response.totalResults > response.endResult

            // The first page replaces the contents and later pages append to them.
            if (offersAdapter.itemCount == 0) {
                offersAdapter.setItems(response.cpaOffers)
            } else {
                offersAdapter.addItems(response.cpaOffers)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments, the fallback category has id 0 and a name taken from a string
        // resource.
        category = arguments?.getParcelable<CpaOffersCategory>(CATEGORY_KEY) ?: CpaOffersCategory(0, getString(R.string.a), 0, "", 0)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.n, container, false)
        progressBar = view.findViewById<ProgressBar>(R.id.k).apply {
            visibility = View.VISIBLE
        }

        val list = (view.findViewById<RecyclerView>(R.id.o)).apply {
            val padding = DimensionUtils.dpToPx(8)
            // The bottom padding adds the navigation bar height, so the last item can scroll clear
            // of the bar.
            setPadding(padding, padding, padding, NavigationBarUtils.getNavigationBarHeight(resources) + padding)
            addItemDecoration(SpacingItemDecoration(padding))
            val smooth = LoadMoreScrollListener(this) { loadMoreIfAvailable() }.also {
                scrollListener = it
            }
            addOnScrollListener(smooth)
        }

        val _item = adsAdapter.value
        val adapter = _item
        adapter.loadAds()
        list.adapter = adapter

        return view
    }

    override fun onDestroy() {
        // Only an adapter that was actually built is destroyed; reading value here would otherwise
        // create one.
        if (adsAdapter.isInitialized()) {
            adsAdapter.value.destroy()
        }
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadPage()
    }

    private class LoadPageObserver(
        private val liveData: LiveData<Result<Response<CpaOffersResponse>>>,
        private val owner: LifecycleOwner,
        private val fragment: TabbedMarketFragment
    ) : Observer<Result<Response<CpaOffersResponse>>> {
        /**
         * The progress bar is hidden for every result, good or bad.
         */
        override fun onChanged(data: Result<Response<CpaOffersResponse>>) {
            fragment.progressBar?.visibility = View.GONE

            var error = true

            data.getOrNull()?.also { response ->
                if (response.isSuccessful()) {
                    val offers = response.body()
                    // A successful response with a null body or no offers counts as an error, so
                    // paging stops advancing.
                    if (offers != null && !offers.cpaOffers.isNullOrEmpty()) {
                        error = false
                        fragment.onOffersLoaded(offers)
                        // Each observer handles a single result and then detaches, so one request
                        // never feeds the list twice.
                        liveData.removeObservers(owner)
                    }
                }
            }

            if (error) {
                // A failed request is not logged, only an unusable response.
                data.getOrNull()?.let {
                    Timber.e("loadPage: error. ${it.errorBody()?.string()}")
                }
                liveData.removeObservers(owner)
                // Undo the offset advance from loadPage and end the loading state so a later
                // scroll can request the same page again.
                fragment.nextOffset--
                fragment.scrollListener?.resetLoading()
            }
        }
    }

    private class OfferClickListener(private val fragment: TabbedMarketFragment) :
        CpaOffersAdapter.OnItemClickListener {
        override fun onItemClick(view: View, cpa: CpaOffer, adapterPosition: Int) {
            fragment.cpaClickHandler.handleClick(cpa, adapterPosition, "market")
        }
    }

    private class OfferOverflowListener(private val fragment: TabbedMarketFragment) :
        CpaOffersAdapter.OnActionClickListener {
        override fun onItemClick(view: View, cpa: CpaOffer, adapterPosition: Int) {
            PopupMenu(fragment.requireActivity(), view).also { menu ->
                menu.menu.add(
                    0, POPUP_MENU_RESTORE_ID, POPUP_MENU_RESTORE_ID,
                    R.string.q
                ).apply {
                    // Returning true marks the click as handled; the overflow tag distinguishes
                    // this path from a plain item tap.
                    setOnMenuItemClickListener { _ ->
                        fragment.cpaClickHandler.handleClick(cpa, adapterPosition, "market_overflow")
                        true
                    }
                }
                menu.show()
            }
        }
    }

    companion object {
        private const val CATEGORY_KEY = "category"
        private const val NATIVE_AD_INDEX = 2
        private const val NATIVE_AD_INTERVAL = 10
        private const val POPUP_MENU_RESTORE_ID = 1

        fun newInstance() = TabbedMarketFragment()
    }
}
