/*
 * A ListAdapter whose submitted lists are diffed with DIFF. Each item's own type is its view type:
 * type 2 gets the unit holder and every other type gets the article holder, so types 1 and 3 share
 * one layout. Binding dispatches on the holder's class, and only article rows that carry an
 * article take a click listener.
 */
package com.belmerix.launcher3.search.feed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.core.SearchFeedItem
import com.android.launcher3.R
import com.bumptech.glide.RequestManager
import com.belmerix.spoco.model.SponsoredContentArticle

/**
 * The search feed's list: sponsored articles (SearchFeedItem type 1 and 3) and Taboola units
 * (type 2). A tap on an article goes to the callback with its position.
 */
class SearchFeed(
    private val requestManager: RequestManager,
    private val callback: SearchFeedCallback?
) : ListAdapter<SearchFeedItem, SearchFeed.ViewState>(DIFF) {

    interface SearchFeedCallback {
        fun onArticleClicked(v: View?, item: SponsoredContentArticle, position: Int)
    }

    abstract class ViewState(view: View) : RecyclerView.ViewHolder(view)

    override fun getItemViewType(position: Int): Int = getItem(position).type

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewState {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == 2) {
            TaboolaViewHolder(inflater.inflate(R.layout.search_feed_taboola_item, parent, false))
        } else {
            ArticleViewHolder(inflater.inflate(R.layout.search_feed_article_item, parent, false))
        }
    }

    override fun onBindViewHolder(holder: ViewState, position: Int) {
        val item = getItem(position)
        when (holder) {
            is TaboolaViewHolder -> holder.bind(item.taboolaUnit)
            is ArticleViewHolder -> item.spoco?.let { article ->
                holder.bind(requestManager, article)
                // The position is read when the tap happens, so it stays correct after the list
                // moves rows without rebinding them.
                holder.itemView.setOnClickListener { v ->
                    callback?.onArticleClicked(v, article, holder.bindingAdapterPosition)
                }
            }
        }
    }

    private companion object {
        val DIFF = object : DiffUtil.ItemCallback<SearchFeedItem>() {
            override fun areItemsTheSame(oldItem: SearchFeedItem, newItem: SearchFeedItem): Boolean {
                val oldArticle = oldItem.spoco
                val newArticle = newItem.spoco
                // Two articles are matched by the article model's own diff rule. Otherwise rows
                // match only when they have the same type and the very same unit object, so an
                // article row beside a unit row (type 1 against 2) never matches.
                return if (oldArticle != null && newArticle != null) {
                    SponsoredContentArticle.DIFF_CALLBACK.areItemsTheSame(oldArticle, newArticle)
                } else {
                    oldItem.type == newItem.type && oldItem.taboolaUnit === newItem.taboolaUnit
                }
            }

            // Contents count as the same only when the items are equal as a whole.
            override fun areContentsTheSame(oldItem: SearchFeedItem, newItem: SearchFeedItem) =
                oldItem == newItem
        }
    }
}
