/*
 * Shows one photo collection as a paged grid, with native ads mixed into the photos. The launching
 * intent supplies the collection id, photo count, title and user, and onCreate finishes at once
 * unless all four keys are present. Otherwise it sets up the toolbar, the grid, the scroll
 * listener and the ad adapter, then requests page 1. As the user scrolls, the listener calls
 * loadNextPage, which advances page and calls loadWallpapers. Each response adds photos to
 * photoAdapter, which the ad adapter wraps, and then resets the listener's loading state.
 */
package com.belmerix.launcher3.personalize.wallpapers.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.launcher3.R
import com.android.launcher3.Utilities
import com.android.volley.RequestQueue
import com.android.volley.toolbox.Volley
import com.belmerix.ads.ui.adapter.MaxRecyclerAdapterLazy
import com.belmerix.ads.ui.binding.MaxNativeAdViewBindings
import com.belmerix.api.pexels.model.Photo
import com.belmerix.launcher3.personalize.wallpapers.WallpapersViewModel
import dagger.hilt.android.AndroidEntryPoint
import app.core.EndlessScrollListener
import app.core.GridSpacingItemDecoration
import app.core.PexelsRequestClient
import app.core.WallpaperAdapter
import timber.log.Timber

@AndroidEntryPoint
class CollectionWallpapersActivity : BaseLauncherActivity() {

    companion object {
        @JvmStatic
        fun start(context: Context, collectionId: String?, collectionPhotos: Int, collectionTitle: String?, collectionUser: String?) {
            Intent(context, CollectionWallpapersActivity::class.java).apply {
                putExtra("collectionId", collectionId)
                putExtra("collectionPhotos", collectionPhotos)
                putExtra("collectionTitle", collectionTitle)
                putExtra("collectionUser", collectionUser)
            }.also { context.startActivity(it) }
        }
    }

    private var photoClient: PexelsRequestClient? = null
    private var requestQueue: RequestQueue? = null
    private var scrollListener: EndlessScrollListener? = null

    /**
     * Set when a successful response has no body, so loadNextPage stops asking for pages.
     */
    private var noMorePages: Boolean = false
    private var collectionId: String? = null
    /**
     * Expected total number of photos. With 120 photos and 50 per page, pages give 50, 100 and 120
     * items, and then 120 >= 120 stops further loads.
     */
    private var collectionPhotos: Int = 0
    private var collectionTitle: String? = null
    private var collectionUser: String? = null

    private val viewModel: WallpapersViewModel by viewModels()

    private val marketCollection = "market_wallpaper_collection"
    private val personalizeTitle: String
        get() = getString(R.string.native_personalize)

    /**
     * Tapping a photo opens its preview screen.
     */
    private val photoAdapter: WallpaperAdapter by lazy {
        WallpaperAdapter(this) { _, photo, _ ->
            startActivity(WallpaperPreviewActivity.createIntent(this, photo as Photo))
        }
    }

    /**
     * The suppliers are lambdas, so nothing is built until value is first read in onCreate, after
     * the activity exists.
     */
    private val adAdapterLazy: MaxRecyclerAdapterLazy = MaxRecyclerAdapterLazy(
        { this },
        { photoAdapter },
        { personalizeTitle },
        { marketCollection },
        MaxNativeAdViewBindings.Medium().build(),
        settingsBuilder = {
            // First native ad at position 2, then one every 9 items
            it.addFixedPosition(2)
            it.setRepeatingInterval(9)
        }
    )

    private var page = 1

    private fun loadWallpapers() {
        Timber.d("loadWallpapers: page = [$page]")
        // Requests 50 photos per page.
        viewModel.getWallpapers(collectionId.toString(), page, 50).observe(this) { response ->
            Timber.d("loadWallpapers: response = [$response]")
            if (response?.isSuccess == true) {
                response.getOrNull()?.also { photos ->
                    Timber.d("loadWallpapers: wallpaper count = [${photos.photos.size}]")
                    // The first page replaces the list and later pages append to it.
                    if (photoAdapter.itemCount == 0) {
                        photoAdapter.setItems(photos.photos)
                    } else {
                        photoAdapter.addItems(photos.photos)
                    }
                } ?: run {
                    Timber.d("loadWallpapers: no more wallpapers in collection")
                    noMorePages = true
                }
            }

            // This runs after every response, failed ones included, so the listener can trigger
            // another load.
            scrollListener?.resetLoading()
        }
    }

    /**
     * Returns true only when a load was started. page is advanced before the request, so
     * loadWallpapers fetches the next page.
     */
    private fun loadNextPage(): Boolean = if (noMorePages || photoAdapter.itemCount >= collectionPhotos) {
        false
    } else {
        page++
        loadWallpapers()
        true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Missing extras and an incomplete key set both finish the activity. The return skips all
        // view setup.
        intent?.extras?.also { extras ->
            if (extras.containsKey("collectionId") && extras.containsKey("collectionPhotos") && extras.containsKey("collectionTitle") && extras.containsKey("collectionUser")) {
                collectionId = extras.getString("collectionId")
                collectionPhotos = extras.getInt("collectionPhotos")
                collectionTitle = extras.getString("collectionTitle")
                collectionUser = extras.getString("collectionUser")
            } else {
                Timber.w("onCreate: must provide a collection id, photo count, title, and username")
                finish()
                return
            }
        } ?: run {
            Timber.w("onCreate: must provide a collection id, photo count, title, and username")
            finish()
            return
        }

        // The queue is kept so onDestroy can stop it.
        photoClient = PexelsRequestClient(Volley.newRequestQueue(this).also { requestQueue = it })

        setContentView(R.layout.activity_collection_wallpapers)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        with(supportActionBar) {
            this?.title = collectionTitle
            this?.subtitle = "By: $collectionUser"
            this?.setDisplayHomeAsUpEnabled(true)
        }
        with(findViewById<RecyclerView>(R.id.recycler_view)) {
            addItemDecoration(GridSpacingItemDecoration(Utilities.pxFromDp(8F)))
            EndlessScrollListener(this) {
                return@EndlessScrollListener loadNextPage()
            }.also {
                scrollListener = it
                addOnScrollListener(it)
            }
            (layoutManager as? GridLayoutManager)?.run {
                // Ad rows return the full span count and photos return 1. With 3 spans, an ad
                // fills a whole row and photos sit three to a row.
                val spanCount = spanCount
                // Ads take the full row width
                spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int {
                        return if (adAdapterLazy.value.adPlacer.isAdPosition(position)) spanCount else 1
                    }
                }
            }
            // First access builds the ad adapter around photoAdapter. Ads are requested before it
            // is attached to the grid.
            adAdapterLazy.value.also {
                it.loadAds()
                adapter = it
            }
        }

        loadWallpapers()
    }

    override fun onDestroy() {
        // Skips building the ad adapter only to destroy it when onCreate finished early.
        if (adAdapterLazy.isInitialized()) {
            adAdapterLazy.value.destroy()
        }
        requestQueue?.stop()
        requestQueue = null

        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                // The toolbar's up arrow behaves like the back button.
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }
}
