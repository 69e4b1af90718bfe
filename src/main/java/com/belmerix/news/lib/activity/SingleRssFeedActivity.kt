/*
 * Shows the articles of the feed passed in the intent. onCreate reads the feed, observes the view
 * model's entry resource and rebinds the list on each update. The nested adapter draws each entry
 * as title and source and opens the article when a row is tapped. start builds the launching
 * intent.
 */
package com.belmerix.news.lib.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.Resource
import com.belmerix.launcher3.vo.Status
import com.belmerix.news.lib.R
import com.belmerix.news.lib.fragment.FeedContainerViewModel
import com.belmerix.news.lib.model.FeedEntry
import com.belmerix.news.lib.model.RssFeed

/**
 * One of the user's feeds (the "feed" extra): its articles, newest first as the feed lists them.
 */
class SingleRssFeedActivity : BaseActivity() {

    private val viewModel: FeedContainerViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_single_rss_feed)
        // With no "feed" extra, finish() is called and onCreate returns before any view is looked
        // up.
        val feed = intent.getParcelableExtra<RssFeed>("feed") ?: return finish()
        title = feed.name
        val progressBar = findViewById<View>(R.id.progress_bar)
        val emptyText = findViewById<View>(R.id.empty_text)
        val list = findViewById<RecyclerView>(R.id.recycler_view)
        list.layoutManager = LinearLayoutManager(this)
        // The spinner shows only while the status is LOADING. The empty text shows on ERROR or on
        // an empty list, so an error with null data shows it while the list keeps its previous
        // adapter.
        viewModel.getFeedEntries(feed).observe(this) { resource: Resource ->
            progressBar.visibility = if (resource.status == Status.LOADING) View.VISIBLE else View.GONE
            @Suppress("UNCHECKED_CAST")
            val entries = resource.data as List<FeedEntry>?
            emptyText.visibility = if (resource.status == Status.ERROR || entries?.isEmpty() == true) View.VISIBLE else View.GONE
            // Every non-null list gets a new adapter, so rows are rebuilt rather than diffed.
            if (entries != null) list.adapter = EntryAdapter(entries)
        }
    }

    private class EntryAdapter(private val entries: List<FeedEntry>) : RecyclerView.Adapter<EntryAdapter.Holder>() {

        class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val title: TextView = itemView.findViewById(R.id.title)
            val text: TextView = itemView.findViewById(R.id.text)
        }

        override fun getItemCount() = entries.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Holder(View.inflate(parent.context, R.layout.fragment_my_news_sources_item, null))

        override fun onBindViewHolder(holder: Holder, position: Int) {
            holder.title.text = entries[position].title
            holder.text.text = entries[position].source
            // A tap opens the article, as a feed page's rows do.
            holder.itemView.setOnClickListener {
                // The bundle tags the launch with start_from = "single_feed", and the entry is
                // read from the adapter's list at tap time.
                FeedArticleActivity.start(it.context, entries[position], bundleOf("start_from" to "single_feed"))
            }
        }
    }

    companion object {
        /**
         * The feed goes in as a Parcelable under "feed", the key that onCreate reads.
         */
        fun start(context: Context, feed: RssFeed) {
            context.startActivity(Intent(context, SingleRssFeedActivity::class.java).putExtra("feed", feed))
        }
    }
}
