/*
 * Shows the offers of one category in a paged list with native ads mixed in. The category comes
 * from saved state or the launch intent. loadOffers asks the view model for a page and attaches an
 * OffersObserver that removes itself after one value. That observer fills the adapter and updates
 * the shared page and resultId fields. The scroll listener reads those fields to decide whether to
 * fetch again, and the observer resets its loading state after each value. Both kinds of offer tap
 * end in the injected click handler.
 */
package com.belmerix.apps.cpa.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import retrofit2.Response
import app.core.BaseActivity
import app.core.CpaOfferClickHandler
import app.core.DimensionUtils
import app.core.SpacingItemDecoration
import app.core.ToastUtils
import com.belmerix.ads.ui.adapter.MaxRecyclerAdapterLazy
import com.belmerix.ads.ui.binding.MaxNativeAdViewBindings
import com.belmerix.apps.cpa.model.CpaOffer
import com.belmerix.apps.cpa.model.CpaOffersCategory
import com.belmerix.apps.cpa.model.CpaOffersResponse
import com.belmerix.spoco.lib.R
import com.belmerix.spoco.util.LoadMoreScrollListener
import dagger.hilt.android.AndroidEntryPoint
import io.github.inflationx.viewpump.ViewPumpContextWrapper
import javax.inject.Inject
import timber.log.Timber

@AndroidEntryPoint
class SingleCategoryActivity : Hilt_SingleCategoryActivity(), CpaOffersAdapter.OnItemClickListener,
    CpaOffersAdapter.OnActionClickListener {
    private var category: CpaOffersCategory? = null
    private var scrollListener: LoadMoreScrollListener? = null

    private val viewModel: TabbedMarketViewModel by viewModels()
    /**
     * Lazy so that screenName, which reads category, is only built after onCreate sets category.
     * At field initialisation category is still null, and the name would be "market_unknown".
     */
    private val offersAdapter: CpaOffersAdapter by lazy {
        CpaOffersAdapter(this, screenName, this, this)
    }

    /**
     * Paging cursor that starts at 0 with an empty resultId. Only the observer advances it, so the
     * scroll callback starts no request before the first response.
     */
    private var page: Int = 0
    private var resultId: String? = ""

    /**
     * The activity, offers adapter and strings are passed as lambdas instead of values read during
     * field initialisation. Ads are configured at fixed position 2 with a repeating interval of
     * 10.
     */
    private var adsAdapter = MaxRecyclerAdapterLazy(
        {
            this
        },
        {
            offersAdapter
        },
        { getString(R.string.b) },
        { screenName },
        MaxNativeAdViewBindings.Medium().build(),
        settingsBuilder = {
            it.addFixedPosition(2)
            it.setRepeatingInterval(10)
        }
    )

    companion object Launcher {
        fun start(context: Context, category: CpaOffersCategory?) {
            context.startActivity(
                Intent(context, SingleCategoryActivity::class.java)
                    .putExtra("category", category)
            )
        }
    }

    override val screenName: String
        get() = "market_${category?.name ?: "unknown"}"


    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A restored category wins over the launch extra. Both use the "category" key that start
        // and onSaveInstanceState write.
        category =
            savedInstanceState?.getParcelable("category") ?: intent.getParcelableExtra("category")

        setContentView(R.layout.b)
        setSupportActionBar(findViewById<Toolbar>(R.id.u))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        findViewById<TextView>(R.id.t).text = category?.name

        val recyclerView = findViewById<RecyclerView>(R.id.o)
        recyclerView.addItemDecoration(SpacingItemDecoration(DimensionUtils.dpToPx(8)))

        // Loads the next page while the server reports more results
        scrollListener =
            LoadMoreScrollListener(recyclerView) {
                // Example: a response with endResult 20 of totalResults 50 sets page to 21 and
                // stores resultId, so scrolling loads again. After the last page, page is 0 and
                // resultId is null, and the lambda returns false.
                if (page > 1 && !TextUtils.isEmpty(resultId)) {
                    loadOffers()
                    return@LoadMoreScrollListener true
                }
                return@LoadMoreScrollListener false
            }
        recyclerView.addOnScrollListener(scrollListener!!)

        recyclerView.adapter = adsAdapter.value

        loadOffers()
    }

    public override fun onDestroy() {
        // The isInitialized check limits teardown to an ads adapter whose value was created.
        if (adsAdapter.isInitialized()) {
            adsAdapter.value.destroy()
        }
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable("category", category)
    }

    private fun loadOffers() {
        category?.let { cat ->
            val liveData = viewModel.getAppCpaSubCategory(cat.id, page, resultId)
            liveData.observe(
                this,
                OffersObserver(liveData, this, this)
            )
        }
    }

    /**
     * This one override serves both listener interfaces, so row taps and action-button taps are
     * handled the same way.
     */
    override fun onItemClick(v: View, cpa: CpaOffer, position: Int) {
        clickHandler.handleClick(cpa, position, "market")
    }

    @Inject
    lateinit var clickHandler: CpaOfferClickHandler

    private class OffersObserver(
        private val data: LiveData<*>,
        private val owner: LifecycleOwner,
        private val activity: SingleCategoryActivity
    ) : Observer<Result<Response<CpaOffersResponse>>> {
        override fun onChanged(response: Result<Response<CpaOffersResponse>>) {
            response.getOrNull()?.let { response ->
                response.takeIf { it.isSuccessful() }
                    ?.body()
                    ?.takeIf { !it.cpaOffers.isNullOrEmpty() }?.let { offersResponse ->
                        activity.scrollListener?.resetLoading()

                        with(activity.offersAdapter) {
                            // An empty adapter means this is the first page, so its items are set.
                            // Later pages are appended.
                            if (itemCount == 0) {
                                setItems(offersResponse.cpaOffers)
                            } else {
                                addItems(offersResponse.cpaOffers)
                            }
                        }

                        if (offersResponse.totalResults > offersResponse.endResult) {
                            activity.page = offersResponse.endResult + 1
                            activity.resultId = offersResponse.resultId
                            // Removing the observers right after handling means this observer gets
                            // no further values from this LiveData.
                            data.removeObservers(owner)
                            return
                        } else {
                            activity.page = 0
                            activity.resultId = null
                            data.removeObservers(owner)
                            return
                        }
                    } ?: Timber.e("loadCategory: error. ${response.errorBody()?.string()}")
                // Reached when the HTTP call failed or returned no offers. If nothing is shown
                // yet, a message appears and the screen closes.
                if (activity.offersAdapter.itemCount == 0) {
                    ToastUtils.show(activity, R.string.o)
                    activity.finish()
                }
            }

            // A failed Result comes straight here, skipping the error log and the empty-list
            // check.
            activity.scrollListener?.resetLoading()
            data.removeObservers(owner)
        }

    }
}
