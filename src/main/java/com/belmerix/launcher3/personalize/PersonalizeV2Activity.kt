/*
 * WallpapersViewModel supplies the first page of featured collections, which CollectionsAdapter
 * lists by title and photo count. Tapping a row starts CollectionWallpapersActivity with that
 * collection's id, photo count and title. The list shows nothing until the response arrives.
 */
package com.belmerix.launcher3.personalize

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import app.core.BaseActivity
import com.android.launcher3.R
import com.belmerix.api.pexels.model.PhotoCollection
import com.belmerix.launcher3.personalize.wallpapers.WallpapersViewModel
import com.belmerix.launcher3.personalize.wallpapers.ui.CollectionWallpapersActivity

/**
 * The wallpapers screen: the featured photo collections, a tap opens the collection's wallpapers.
 * Started with home_as_up, the toolbar shows an up button that closes it.
 */
class PersonalizeV2Activity : BaseActivity() {

    private val viewModel by viewModels<WallpapersViewModel>()
    /**
     * Created along with the activity; the callback uses the activity as the context that starts
     * the collection screen, and passes null as the last argument.
     */
    private val collectionsAdapter = CollectionsAdapter { collection ->
        CollectionWallpapersActivity.start(this, collection.id, collection.photosCount, collection.title, null)
    }

    override val screenName: String
        get() = "personalize"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_personalize)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(intent.getBooleanExtra("home_as_up", false))
        findViewById<RecyclerView>(R.id.recycler_view).adapter = collectionsAdapter
        // Requests page 1 with PAGE_SIZE (30) collections. If the view model returns no LiveData,
        // nothing is observed and the list stays empty; a null response or null collections also
        // empties it.
        viewModel.getFeaturedCollections(1, PAGE_SIZE)?.observe(this) { response ->
            collectionsAdapter.setItems(response?.collections.orEmpty())
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    private class CollectionsAdapter(
        private val onClick: (PhotoCollection) -> Unit
    ) : RecyclerView.Adapter<CollectionsAdapter.Holder>() {

        private var items: List<PhotoCollection> = emptyList()

        /**
         * Replaces the list and redraws every row; no diffing is done.
         */
        fun setItems(items: List<PhotoCollection>) {
            this.items = items
            notifyDataSetChanged()
        }

        override fun getItemCount(): Int = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder = Holder(
            LayoutInflater.from(parent.context).inflate(R.layout.activity_personalize_collection_item, parent, false)
        )

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val collection = items[position]
            holder.title.text = collection.title
            // The count is shown as its plain decimal string, so 42 becomes "42".
            holder.count.text = collection.photosCount.toString()
            holder.itemView.setOnClickListener { onClick(collection) }
        }

        class Holder(view: View) : RecyclerView.ViewHolder(view) {
            /**
             * The item layout supplies the standard text1 and text2 ids for the title and the
             * count.
             */
            val title: TextView = view.findViewById(android.R.id.text1)
            val count: TextView = view.findViewById(android.R.id.text2)
        }
    }

    private companion object {
        const val PAGE_SIZE = 30
    }
}
