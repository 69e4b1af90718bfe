/*
 * Shows the name of every news source in a plain list. The view model's sources LiveData delivers
 * a Result. Any delivery hides the progress view, and a failure leaves the list empty. onCreate
 * calls setSort(0) only after the observer is attached.
 */
package com.belmerix.news.lib.ui.activity.discover

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belmerix.news.lib.R
import com.belmerix.news.lib.data.news.model.NewsSource
import dagger.hilt.android.AndroidEntryPoint

/**
 * Lists every news source, sorted by name.
 */
@AndroidEntryPoint
class DiscoverNewsSourcesActivity : Hilt_DiscoverNewsSourcesActivity() {

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, DiscoverNewsSourcesActivity::class.java))
        }
    }

    private val viewModel: DiscoverNewsSourcesViewModel by viewModels()

    /**
     * Created with the activity, so it already exists when the RecyclerView is set up in onCreate.
     */
    private val adapter = SourcesAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_news_sources_list)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        // The Up arrow is handled in onOptionsItemSelected.
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        val progress = findViewById<View>(R.id.progress)
        findViewById<RecyclerView>(R.id.recycler_view).apply {
            layoutManager = LinearLayoutManager(this@DiscoverNewsSourcesActivity)
            adapter = this@DiscoverNewsSourcesActivity.adapter
        }
        viewModel.sources.observe(this) { result ->
            progress.visibility = View.GONE
            // A failed Result shows as an empty list with no error message.
            adapter.submit(result.getOrDefault(emptyList()))
        }
        viewModel.setSort(0)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        if (item.itemId == android.R.id.home) {
            // The Up arrow closes the screen; other items fall through to the default handling.
            finish()
            true
        } else {
            super.onOptionsItemSelected(item)
        }

    /**
     * submit swaps the whole list and redraws every row; each row shows only the source's name.
     */
    private class SourcesAdapter : RecyclerView.Adapter<SourcesAdapter.Holder>() {

        private var sources: List<NewsSource> = emptyList()

        class Holder(view: View) : RecyclerView.ViewHolder(view) {
            val name: TextView = view.findViewById(R.id.title)
        }

        fun submit(items: List<NewsSource>) {
            sources = items
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
            Holder(LayoutInflater.from(parent.context).inflate(R.layout.activity_news_sources_list_item, parent, false))

        override fun onBindViewHolder(holder: Holder, position: Int) {
            // position stays in range because getItemCount reads the same list.
            holder.name.text = sources[position].name
        }

        override fun getItemCount(): Int = sources.size
    }
}
