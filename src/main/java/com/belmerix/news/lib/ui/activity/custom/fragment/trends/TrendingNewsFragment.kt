/*
 * Shows a ranked list of trending searches with native ads mixed in, and opens a topic or article
 * screen when an entry is tapped. The view model's trending searches are observed, turned into
 * numbered items and handed to the inner adapter. The ad placer wraps that adapter, and the
 * wrapped adapter is what the list shows. The view binding lives only from onCreateView to
 * onDestroyView, while the ad wrapper lives until onDestroy, so it outlasts view recreation.
 */
package com.belmerix.news.lib.ui.activity.custom.fragment.trends

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.net.toUri
import androidx.fragment.app.viewModels
import app.core.AdSpacingDecoration as AdAwareSpacingDecoration
import app.core.CallbackDelegate
import app.core.ItemBinder
import app.core.LazyAdPlacer
import app.core.LogoListBinding
import app.core.OfferViewBinder
import app.core.SpacingItemDecoration
import app.core.TrendingItemCallback
import app.core.TrendingSearchItemNewsItem
import app.core.ViewHolderBinding
import com.belmerix.launcher3.ext.dp as dip
import app.core.UriSourceParser
import com.applovin.mediation.nativeAds.adPlacer.MaxRecyclerAdapter
import com.google.android.material.tabs.TabLayout
import com.belmerix.news.lib.R
import com.belmerix.news.lib.data.news.model.NewsArticleBuilder
import com.belmerix.news.lib.data.news.model.NewsTopic
import com.belmerix.news.lib.ui.activity.SingleNewsTopicActivity
import com.belmerix.news.lib.ui.activity.article.NewsArticleActivity
import com.belmerix.news.lib.ui.activity.custom.CustomContentActivity
import com.belmerix.news.lib.ui.activity.custom.fragment.mynews.bindings.TrendingSearchItem
import com.belmerix.news.lib.ui.vm.TrendingSearchesViewModel
import dagger.hilt.android.AndroidEntryPoint
import java.text.SimpleDateFormat
import java.util.Locale

@AndroidEntryPoint
class TrendingNewsFragment : Hilt_TrendingNewsFragment(), CustomContentActivity.TabSelectionListener,
    TrendingItemCallback,
    ItemBinder,
    OfferViewBinder {
    private val viewModel by viewModels<TrendingSearchesViewModel>()
    private var binding: LogoListBinding? = null

    private val adapter        by lazy { CallbackDelegate(this) }
    /**
     * Ad placement: one ad fixed at position 2, then ads repeating at an interval of 5, with at
     * most five ads in total.
     */
    private val adapterWrapper: MaxRecyclerAdapter by LazyAdPlacer(
        { requireActivity() },
        { adapter },
        R.layout.o1,
        { getString(R.string.E0) },
        "trending_news",
        {
            it.addFixedPosition(2)
            it.setRepeatingInterval(5)
            it.maxAdCount = 5
        },
    )

    /**
     * Opens the article screen for a tapped news item; the source URL is derived from the article
     * URL itself.
     */
    override fun bindView(v: View, holder: TrendingSearchItemNewsItem, pos: Int){
        NewsArticleActivity.start(
            requireActivity(),
            NewsArticleBuilder("0", holder.newsItem.title, holder.newsItem.url)
                .source(holder.newsItem.source)
                .sourceUrl(UriSourceParser.parse(holder.newsItem.url.toUri()))
                .media(holder.trendingSearch.picture)
                .publishedDate(
                    // an unparsable date leaves the article without a published date
                    runCatching {
                        // Day and month names are parsed in English, matching the feed, whatever
                        // the device locale.
                        SimpleDateFormat("EEE MMM dd HH:mm:ss z yyyy", Locale.ENGLISH).parse(holder.trendingSearch.publishedDate)
                    }.getOrNull()
                )
                .build(),
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Not attached to the container here, because the fragment manager attaches the returned
        // root.
        val binding = LogoListBinding.inflate(inflater, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        // Ads start loading as soon as the view exists, before any items arrive.
        adapterWrapper.loadAds()
        binding.setAdapter(adapterWrapper)
        binding.recyclerView.addItemDecoration(SpacingItemDecoration(16.dip))
        // The decoration is asked about each position, and the answer is true only where the ad
        // placer reports an ad.
        binding.recyclerView.addItemDecoration(object : AdAwareSpacingDecoration(8.dip) {
            override fun applyInsets(position: Int): Boolean {
                return adapterWrapper.adPlacer.isAdPosition(position)
            }
        })
        this.binding = binding
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding keeps no view reference after the view is gone; the observer uses
        // safe calls, so a late update does nothing.
        binding = null
    }

    override fun onDestroy() {
        super.onDestroy()
        // The ad wrapper is created once per fragment, so it is released here rather than with the
        // view.
        adapterWrapper.destroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The spinner stays visible until the first result is emitted, whether or not it has data.
        binding?.progressBar?.visibility = View.VISIBLE

        viewModel.trendingSearches().observe(viewLifecycleOwner) {
            binding?.progressBar?.visibility = View.GONE

            // Ranks are 1-based, so the first search is labelled "1". Missing data gives an empty
            // list, which clears any shown items.
            val list = it.data
                ?.mapIndexed { index, trendingSearch ->  TrendingSearchItem(trendingSearch, "${index + 1}", this) }
                ?: emptyList()

            adapter.setItems(list)
        }
    }

    /**
     * The title serves as both the topic name and its search query; a missing picture becomes an
     * empty icon.
     */
    override fun bindItemView(v: View, holder: ViewHolderBinding, pos: Int) {
        SingleNewsTopicActivity.start(
            requireActivity(),
            NewsTopic(name = holder.search().title, icon = holder.search().picture ?: "", searchQuery = holder.search().title)
        )
    }

    /**
     * Tab selection triggers nothing in this fragment.
     */
    override fun onTabSelected(tab: TabLayout.Tab) {

    }

    override fun setTabLayout(tabLayout: TabLayout) {
        // Defers to the listener interface's own implementation.
        super<CustomContentActivity.TabSelectionListener>.setTabLayout(tabLayout)
    }

    override fun onTrendingSearchClicked(v: View, holder: TrendingSearchItem, pos: Int) {
        SingleNewsTopicActivity.start(
            requireActivity(),
            NewsTopic(name = holder.trendingSearch().title, icon = holder.trendingSearch().picture ?: "", searchQuery = holder.trendingSearch().title)
        )
    }

    companion object

}
