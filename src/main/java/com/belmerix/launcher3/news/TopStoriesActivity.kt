/*
 * Topic tabs come from the view model's topics LiveData, and each tab is tagged with its topic
 * text. Selecting a tab calls loadStories, which swaps the observed stories LiveData so that only
 * the current topic's result reaches the adapter. StoriesAdapter shows each feed entry's title and
 * a source-and-age line, and a tap opens the entry's link in a custom tab.
 */
package com.belmerix.launcher3.news

import android.net.Uri
import android.os.Bundle
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.viewModels
import androidx.browser.customtabs.CustomTabsIntent
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belmerix.launcher3.R
import com.google.android.material.tabs.TabLayout
import com.rometools.rome.feed.synd.SyndEntry
import dagger.hilt.android.AndroidEntryPoint

/**
 * Top stories: one tab per topic, each showing that topic's feed. A story opens in a custom tab.
 */
@AndroidEntryPoint
class TopStoriesActivity : TopStoriesHiltActivity() {

    private val viewModel: TopStoriesViewModel by viewModels()

    private val adapter = StoriesAdapter()

    private lateinit var progressBar: ProgressBar

    /**
     * The LiveData currently observed for stories, kept so the next selected tab can detach from
     * it.
     */
    private var storiesSource: LiveData<*>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_top_stories)

        progressBar = findViewById(R.id.top_stories_progress)
        findViewById<RecyclerView>(R.id.top_stories_list).apply {
            layoutManager = LinearLayoutManager(this@TopStoriesActivity)
            adapter = this@TopStoriesActivity.adapter
        }

        val tabs = findViewById<TabLayout>(R.id.top_stories_tabs)
        tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // The tag set when the tab was added is the topic string passed to the view model.
                loadStories(tab.tag as String)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}

            override fun onTabReselected(tab: TabLayout.Tab) {}
        })

        // The first tab added is selected, which loads its stories.
        viewModel.getTopics().observe(this) { topics ->
            topics.orEmpty().forEach { tabs.addTab(tabs.newTab().setText(it).setTag(it)) }
        }
    }

    private fun loadStories(topic: String) {
        // Shown until the new topic's first result arrives.
        progressBar.visibility = View.VISIBLE
        // Detaching the previous topic's source keeps a late result from overwriting the list for
        // the tab now selected.
        storiesSource?.removeObservers(this)
        val source = viewModel.getTopStories(topic)
        storiesSource = source
        source.observe(this) { result ->
            progressBar.visibility = View.GONE
            // When getOrNull gives null or the feed has no entries, the list is emptied.
            adapter.submit(result.getOrNull()?.entries.orEmpty())
        }
    }

    private class StoriesAdapter : RecyclerView.Adapter<StoriesAdapter.StoryViewHolder>() {
        private var entries: List<SyndEntry> = emptyList()

        fun submit(newEntries: List<SyndEntry>) {
            entries = newEntries
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = StoryViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.top_story_item, parent, false)
        )

        override fun getItemCount() = entries.size

        override fun onBindViewHolder(holder: StoryViewHolder, position: Int) {
            val entry = entries[position]
            holder.title.text = entry.title
            // Missing parts are dropped before the join: with both a source and a date the line
            // reads like "Source · 5 minutes ago", with only one it shows that part alone, and
            // with neither it is empty.
            holder.source.text = listOfNotNull(
                entry.source?.title,
                entry.publishedDate?.let { DateUtils.getRelativeTimeSpanString(it.time) }
            ).joinToString(" · ")
            // An entry without a link does nothing when tapped.
            holder.itemView.setOnClickListener { view ->
                entry.link?.let { CustomTabsIntent.Builder().build().launchUrl(view.context, Uri.parse(it)) }
            }
        }

        class StoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val title: TextView = itemView.findViewById(R.id.top_story_title)
            val source: TextView = itemView.findViewById(R.id.top_story_source)
        }
    }
}
