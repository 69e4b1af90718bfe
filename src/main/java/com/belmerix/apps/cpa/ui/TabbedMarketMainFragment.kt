/*
 * Shows a list of offer categories inside an ad-inserting wrapper adapter, with each category row
 * backed by its own offer adapter. newInstance stores the categories in the arguments, and
 * onCreate reads them back before any view exists. The category adapter calls back into
 * createSubCategoryAdapter for each row. That call reuses one offer adapter per category and fills
 * it from a cached response or from a one-shot view-model load. The wrapper is created in
 * onCreateView and destroyed in onDestroy.
 */
package com.belmerix.apps.cpa.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import retrofit2.Response
import app.core.BaseActivity
import app.core.CpaOfferAdapter
import app.core.CpaOfferClickHandler
import app.core.DimensionUtils
import app.core.SpacingItemDecoration
import app.core.NavigationBarUtils as SystemBarUtils
import com.belmerix.ads.ui.adapter.MaxRecyclerAdapterLazy
import com.belmerix.ads.ui.binding.MaxNativeAdViewBindings
import com.belmerix.apps.cpa.model.CpaOffer
import com.belmerix.apps.cpa.model.CpaOffersCategory
import com.belmerix.apps.cpa.model.CpaOffersResponse
import com.belmerix.spoco.lib.R
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import timber.log.Timber

@AndroidEntryPoint
class TabbedMarketMainFragment : Hilt_TabbedMarketMainFragment(), CpaCategoryAdapter.CategoryListener {

    companion object {
        fun newInstance(categories: List<CpaOffersCategory>?): TabbedMarketMainFragment {
            return TabbedMarketMainFragment().apply {
                arguments = Bundle().apply {
                    // orEmpty turns a null list into an empty one, so the argument is always
                    // present for onCreate to read.
                    putParcelableArrayList("categories", ArrayList(categories.orEmpty()))
                }
            }
        }
    }

    private var host: BaseActivity? = null
    private var categories: List<CpaOffersCategory>? = null
    /**
     * Holds only successful responses with non-empty offers. Lookups rely on the category's equals
     * and hashCode.
     */
    private val responsesByCategory = hashMapOf<CpaOffersCategory, CpaOffersResponse>()
    /**
     * Keeps one adapter per category, so when a row is bound again it gets the same adapter
     * instead of a fresh, empty one.
     */
    private val adaptersByCategory = hashMapOf<CpaOffersCategory, CpaOfferAdapter>()

    @Inject
    lateinit var clickHandler: CpaOfferClickHandler

    private val viewModel: TabbedMarketViewModel by activityViewModels()

    /**
     * Lazy because categories is only set in onCreate. Its first access comes from the wrapper's
     * adapterProvider, which runs after onCreate.
     */
    private val cpaCategoriesAdapter: CpaCategoryAdapter by lazy {
        CpaCategoryAdapter(requireContext(), this, categories)
    }

    /**
     * The wrapper is configured with fixed position 1 and repeating interval 6. Its providers run
     * inside the wrapper, so they call requireActivity and getString only when it asks for them.
     */
    private val adRecyclerAdapterLazy: MaxRecyclerAdapterLazy =
        MaxRecyclerAdapterLazy(
            activityProvider = {
                requireActivity()
            },
            adapterProvider = {
                cpaCategoriesAdapter
            },
            adUnitIdProvider = {
                getString(R.string.b)
            },
            screenNameProvider = {
                screenName
            },
            viewBinder = MaxNativeAdViewBindings.Medium().build(),
            settingsBuilder = {
                it.addFixedPosition(1)
                it.setRepeatingInterval(6)
            },
        )

    private fun adapterFor(category: CpaOffersCategory): CpaOfferAdapter {
        return adaptersByCategory.getOrPut(category) {
            // Throws if the category has a null name.
            CpaOfferAdapter(requireActivity(), category.name!!, this)
        }
    }

    private val screenName: String
        get() = host?.screenName.orEmpty()

    /**
     * Cached categories get their items synchronously. Otherwise the adapter is returned empty and
     * filled when the load answers. A second call before that answer starts another load for the
     * same adapter.
     */
    override fun createSubCategoryAdapter(category: CpaOffersCategory): CpaOfferAdapter {
        val adapter = adapterFor(category)

        val cachedResponse = responsesByCategory[category]
        if (cachedResponse != null) {
            adapter.setItems(cachedResponse.cpaOffers)
        } else {
            loadCategoryOffers(category, adapter)
        }

        return adapter
    }

    private fun loadCategoryOffers(
        category: CpaOffersCategory,
        adapter: CpaOfferAdapter,
    ) {
        val liveData = viewModel.getAppCpaSubCategory(category.id, 0, null)
        // Bound to the view lifecycle, so a pending load stops delivering once the view is
        // destroyed.
        liveData.observe(viewLifecycleOwner,
            CategoryOffersObserver(liveData, viewLifecycleOwner, this, category, adapter))
    }

    /**
     * Holds its own LiveData and owner so that it can detach every observer for that owner after
     * the first result.
     */
    private class CategoryOffersObserver(
        private val liveData: LiveData<Result<Response<CpaOffersResponse>>>,
        private val owner: LifecycleOwner,
        private val fragment: TabbedMarketMainFragment,
        private val category: CpaOffersCategory,
        private val adapter: CpaOfferAdapter,
    ) : Observer<Result<Response<CpaOffersResponse>>> {
        override fun onChanged(result: Result<Response<CpaOffersResponse>>) {
            val response = result.getOrNull()
            if (response != null) {
                if (response.isSuccessful) {
                    val data = response.body()
                    // An empty offer list is handled like a failure: nothing is cached, so a later
                    // bind of the same row loads again.
                    if (data != null && !data.cpaOffers.isNullOrEmpty()) {
                        fragment.responsesByCategory[category] = data
                        adapter.setItems(data.cpaOffers)
                        liveData.removeObservers(owner)
                        return
                    }
                }
                // A successful response with no usable body has no error body, so this logs null.
                Timber.e("loadCategoryOffers: error. ${response.errorBody()?.string()}")
            }
            // Detaches on failures too, so each load is one-shot whatever its outcome.
            liveData.removeObservers(owner)
        }
    }

    override fun onItemClick(v: View, item: Any, position: Int) {
        // Throws ClassCastException if the clicked item is not a CpaOffer.
        clickHandler.handleClick(item as CpaOffer, position, "market")
    }

    override fun onCategoryClick(v: View, category: CpaOffersCategory) {
        SingleCategoryActivity.start(requireActivity(), category)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws if the host activity is not a BaseActivity. The reference is kept so that
        // screenName can be read for the ad wrapper.
        host = context as BaseActivity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Uses the untyped overload, so the deprecation warning is suppressed.
        @Suppress("DEPRECATION")
        categories = arguments?.getParcelableArrayList("categories")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val view = inflater.inflate(R.layout.n, container, false)

        val recyclerView = view.findViewById<RecyclerView>(R.id.o)

        // Bottom padding also clears the navigation bar
        val basePadding = 8
        recyclerView.setPadding(
            DimensionUtils.dpToPx(basePadding),
            DimensionUtils.dpToPx(basePadding), // top
            DimensionUtils.dpToPx(basePadding),
            DimensionUtils.dpToPx(basePadding) + SystemBarUtils.getNavigationBarHeight(recyclerView.resources)
        )

        recyclerView.addItemDecoration(SpacingItemDecoration(DimensionUtils.dpToPx(8)))
        // Reading value creates the wrapper on first use, which also pulls in
        // cpaCategoriesAdapter.
        val adRecyclerAdapter = adRecyclerAdapterLazy.value
        adRecyclerAdapter.loadAds()
        recyclerView.adapter = adRecyclerAdapter

        return view
    }

    override fun onDestroy() {
        // Checking isInitialized avoids building a wrapper only to destroy it when no view was
        // ever created.
        if (adRecyclerAdapterLazy.isInitialized()) {
            adRecyclerAdapterLazy.value.destroy()
        }
        super.onDestroy()
    }
}
