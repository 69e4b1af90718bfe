/*
 * Shows one list of articles for a single SortOrder, with native ads mixed in. onCreate settles
 * the sort order, builds the ArticlesAdapter, wraps it in a MoPub adapter that inserts ad slots,
 * and starts loading ads. onCreateView attaches that wrapper to the RecyclerView and, when a
 * network is available, lets ArticlesHelper fill the inner adapter. The wrapper is created in
 * onCreate, used in onCreateView and destroyed in onDestroy, so it lives as long as the fragment
 * instance.
 */
package com.belmerix.spoco.articles.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.mopub.nativeads.MoPubNativeAdPositioning
import com.mopub.nativeads.MoPubRecyclerAdapter
import com.belmerix.launcher3.ads.AdHelper
import app.core.BaseActivity
import app.core.DimensionUtils
import app.core.SpacingItemDecoration as ItemSpacingDecoration
import com.belmerix.spoco.R.layout as LayoutIds
import com.belmerix.spoco.R.string as StringIds
import com.belmerix.spoco.R.id as ViewIds
import app.core.ArticlesAdapter
import com.belmerix.spoco.util.ArticlesHelper
import com.belmerix.utilities.reporting.FirebaseRequests
import common.AdAdapterFactory
import common.AdLoadedListener
import app.core.NetworkUtils

class ArticlesListFragment : Fragment() {

    private lateinit var articlesAdapter: ArticlesAdapter
    private lateinit var nativeWrapper: MoPubRecyclerAdapter
    /**
     * Used when neither saved state nor arguments supply an order.
     */
    private var sortOrder: SortOrder = SortOrder.NEW

    companion object Factory {
        /**
         * Arguments carry order.value rather than the enum name, which is why onCreate parses them
         * with fromName instead of valueOf.
         */
        fun create(order: SortOrder) : ArticlesListFragment {
            val fragment = ArticlesListFragment()
            val args = bundleOf("articleSort" to order.value)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            // Saved state holds the enum name written by onSaveInstanceState, so it is parsed with
            // valueOf. A name that matches no constant throws IllegalArgumentException.
            val sortName = savedInstanceState.getString("articleSort", SortOrder.NEW.toString())
            this.sortOrder = SortOrder.valueOf(sortName)
        } else if (arguments != null) {
            this.sortOrder = SortOrder.fromName(requireArguments().getString("articleSort", SortOrder.NEW.toString()))
        }
        articlesAdapter = ArticlesAdapter(requireActivity())
        val fragment = getString(StringIds.native_mobile_web_article_list)
        // The first ad sits at position 2, and further ads repeat at an interval of 6.
        val adPositioning = MoPubNativeAdPositioning.MoPubClientPositioning()
                .addFixedPosition(2).enableRepeatingPositions(6)
        nativeWrapper = AdAdapterFactory.create(requireActivity(), articlesAdapter, adPositioning, *AdHelper.largeRenderers())
        // Ad load events are reported under the host activity's screenName. The cast means the
        // host must be a BaseActivity.
        nativeWrapper.setAdLoadedListener(AdLoadedListener(nativeWrapper, (requireActivity() as BaseActivity).screenName, FirebaseRequests.getInstance(requireContext())))
        AdHelper.loadAds(this, nativeWrapper, fragment, false)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(LayoutIds.fragment_articles_list, container, false)
        val networkError : TextView = root.findViewById(ViewIds.network_error)
        val recyclerView: RecyclerView = root.findViewById(ViewIds.articles_list_recycler_view)
        recyclerView.addItemDecoration(ItemSpacingDecoration(DimensionUtils.dp(10)))
        // The list shows the ad wrapper, not articlesAdapter directly. The helper fills
        // articlesAdapter, and the wrapper places ads around its rows.
        recyclerView.adapter = nativeWrapper
        if(NetworkUtils.isNetworkAvailable(requireContext())) {
            val helper = ArticlesHelper(requireActivity(), articlesAdapter, (requireActivity() as BaseActivity).screenName)
            helper.setAutoRefresh(false)
            helper.category = sortOrder.value
            // Only when running under the com.belmerix.spoco package does the helper get a
            // different app package and version code for its requests.
            if(requireContext().packageName == "com.belmerix.spoco") {
                helper.setAppPackage("com.home.weather.radar")
                helper.setAppVersionCode(5000000)
            }
            ArticlesHelper.attachScrollListener(helper, recyclerView)
            // The first load starts after the scroll listener is attached. Without a network, this
            // branch is skipped and only the error text becomes visible.
            helper.reload(15, null)
        } else {
            networkError.visibility = View.VISIBLE
        }
        return root
    }

    override fun onDestroy() {
        // Releases the ad wrapper created in onCreate before the fragment itself is torn down.
        nativeWrapper.destroy()
        super.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saves the enum name, not its value, to match the valueOf parse in onCreate.
        outState.putString("articleSort", this.sortOrder.toString())
    }
}
