/*
 * Lists the news sources the user has blocked and lets them unblock each one. The view model's
 * blockedSources stream feeds SourcesAdapter.setItems, which diffs the new list against the shown
 * one. A tap on a row's delete button reaches toggleNewsSourceBlocked through the
 * OnItemClickListener. That method flips the source's blocked flag, saves it through the view
 * model and shows a snackbar. Starting the screen with a "source" extra toggles that source once,
 * on first creation only.
 */
package com.belmerix.news.lib.activity.settings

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
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar
import com.belmerix.launcher3.ads.LifecycleAwareNativeAdView
import com.belmerix.launcher3.ext.AnalyticsEvents
import app.core.ToastUtils
import com.bumptech.glide.Glide
import com.belmerix.launcher3.view.ItemAdapter
import com.belmerix.launcher3.view.OnItemClickListener
import com.belmerix.news.lib.ui.vm.NewsSourcesViewModel
import com.belmerix.news.lib.data.news.model.NewsSource
import app.core.LogoUrls
import com.belmerix.news.lib.R.drawable as DrawableIds
import com.belmerix.news.lib.R.layout as LayoutIds
import common.Logger
import com.belmerix.news.lib.R.string as StringIds
import com.belmerix.news.lib.R.id as ViewIds
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

/**
 * Hilt needs this entry point so that viewModels() can build the injected NewsSourcesViewModel.
 */
@AndroidEntryPoint
class BlockedSourcesActivity : SettingsBaseActivity(), OnItemClickListener<NewsSource> {

    companion object {

        fun start(context: Context) {
            context.startActivity(Intent(context, BlockedSourcesActivity::class.java))
        }
    }

    /**
     * The view model is scoped to this activity and survives configuration changes.
     */
    private val viewModel: NewsSourcesViewModel by viewModels()

    private lateinit var adapter: SourcesAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        adapter = SourcesAdapter(this, this)
        // Toggles the empty view on onChanged notifications: visible at zero items, gone
        // otherwise. The safe call tolerates the view not existing yet, since this observer is
        // registered before setContentView.
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                findViewById<View?>(ViewIds.empty)?.visibility =
                    if (adapter.itemCount == 0) View.VISIBLE else View.GONE
            }
        })

        setContentView(LayoutIds.activity_blocked_sources)
        setSupportActionBar(findViewById<Toolbar>(ViewIds.toolbar))
        supportActionBar?.let { it.setDisplayHomeAsUpEnabled(true) }

        val nativeBannerAdView =
            findViewById<LifecycleAwareNativeAdView>(ViewIds.native_banner) as LifecycleAwareNativeAdView
        // The ad view receives the activity lifecycle so that its request is tied to it.
        nativeBannerAdView.makeRequest(lifecycle)

        val recyclerView = findViewById<RecyclerView>(ViewIds.recycler_view) as RecyclerView
        recyclerView.addItemDecoration(
            DividerItemDecoration(
                this,
                DividerItemDecoration.VERTICAL
            )
        )
        recyclerView.adapter = adapter

        // Each emission replaces the adapter's whole list, copied into a List for setItems.
        viewModel.blockedSources.observe(this) {
            adapter.setItems(it.toList())
        }

        // Skipped on recreation: without this check, a rotation would toggle the extra's source a
        // second time and undo the first toggle.
        if (savedInstanceState == null) intent?.getParcelableExtra<NewsSource>("source")?.let {
            toggleNewsSourceBlocked(it)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onItemClick(v: View, item: NewsSource, position: Int) {
        toggleNewsSourceBlocked(item)
    }

    /**
     * Mutates the given object in place, so calling this again with the same instance reverses the
     * change. The undo action relies on this.
     */
    private fun toggleNewsSourceBlocked(source: NewsSource) {
        lifecycleScope.launch {
            try {
                // The flag is flipped before saving, so updateNewsSource persists the new state.
                source.blocked = !source.blocked
                viewModel.updateNewsSource(source)

                // A source that is now unblocked leaves the list. The undo action runs the toggle
                // again, which blocks it once more.
                if (!source.blocked) {
                    Snackbar.make(
                        findViewById<View>(ViewIds.snackbar_container),
                        StringIds.item_removed,
                        Snackbar.LENGTH_LONG
                    ).setAction(StringIds.undo_loud) { toggleNewsSourceBlocked(source) }
                        .show()
                } else {
                    // Newly blocking a source shows a message with its name and offers no undo.
                    val blockedText =
                        getString(StringIds.blocked_sources_snackbar, source.name)
                    Snackbar.make(
                        findViewById<View>(ViewIds.snackbar_container),
                        blockedText,
                        Snackbar.LENGTH_LONG
                    ).show()
                }
            } catch (t: Throwable) {
                Logger.debug("toggleNewsSourceBlocked: error. %s", t.message)
                // After the flip, blocked == false means the failed attempt was an unblock. Only
                // that case gets a toast and an analytics report; a failed block is only logged.
                if (!source.blocked) {
                    ToastUtils.showToast(this@BlockedSourcesActivity, StringIds.toast_an_error_occurred)
                    AnalyticsEvents.logException(
                        this@BlockedSourcesActivity,
                        throwable = RuntimeException("error unblocking source", t)
                    )
                }
            }
        }
    }

    /**
     * Binds each row's favicon, name and URL, and forwards delete-button taps to the listener.
     */
    class SourcesAdapter(
        context: Context,
        private val listener: OnItemClickListener<NewsSource>
    ) :
        ItemAdapter<NewsSource, SourcesAdapter.SourceViewHolder>(
            context,
            Glide.with(context),
            null
        ) {
        override fun onBindViewHolder(
            viewHolder: SourceViewHolder,
            item: NewsSource,
            viewType: Int
        ) {
            // The Glide request manager comes from the Glide.with(context) passed to ItemAdapter.
            // The same drawable serves as the placeholder while loading, on error and when the URL
            // is null.
            requestManager
                .load(LogoUrls.faviconUrl(item.url))
                .placeholder(DrawableIds.favicons)
                .error(DrawableIds.favicons)
                .fallback(DrawableIds.favicons)
                .into(viewHolder.iconView)
            viewHolder.nameView.text = item.name
            viewHolder.urlView.text = item.url
            // bindingAdapterPosition is read at click time, not bind time, so it reflects moves
            // since binding.
            viewHolder.deleteButton.setOnClickListener {
                listener.onItemClick(
                    it,
                    item,
                    viewHolder.bindingAdapterPosition
                )
            }
        }

        override fun onCreateViewHolder(
            inflater: LayoutInflater, parent: ViewGroup,
            viewType: Int
        ): SourceViewHolder {
            val view = inflater.inflate(
                LayoutIds.activity_blocked_sources_item, parent,
                false
            )
            return SourceViewHolder(view)
        }

        override fun setItems(items: List<NewsSource>) {
            val diffCallback: DiffUtil.Callback = object : DiffUtil.Callback() {
                // Contents count as equal whenever the items are equal, so the diff yields only
                // inserts, removes and moves, never change updates.
                override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                    return this.areItemsTheSame(oldItemPosition, newItemPosition)
                }

                override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                    // getItem still reads the old itemList here because the diff is calculated
                    // before itemList is reassigned. The comparison relies on NewsSource's equals.
                    return getItem(oldItemPosition) == items[newItemPosition]
                }

                override fun getOldListSize(): Int {
                    return itemCount
                }

                override fun getNewListSize(): Int {
                    return items.size
                }
            }
            // Move detection is on, so a reordered source animates as a move rather than as a
            // remove plus an insert.
            val diffResult = DiffUtil.calculateDiff(diffCallback, true)
            // The list must be swapped before dispatching. The RecyclerView queries the new counts
            // while applying the updates.
            itemList = items
            diffResult.dispatchUpdatesTo(this)
        }

        class SourceViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val iconView: ImageView
            val nameView: TextView
            val urlView: TextView
            val deleteButton: ImageView

            /**
             * View lookups run once per holder instead of on every bind.
             */
            init {
                iconView = itemView.findViewById<View>(ViewIds.icon) as ImageView
                nameView = itemView.findViewById<View>(ViewIds.name) as TextView
                urlView = itemView.findViewById<View>(ViewIds.url) as TextView
                deleteButton = itemView.findViewById<View>(ViewIds.delete) as ImageView
            }
        }
    }
}
