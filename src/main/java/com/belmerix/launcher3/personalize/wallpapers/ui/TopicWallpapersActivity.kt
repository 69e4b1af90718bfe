/*
 * Shows one topic's wallpaper photos in a paged grid with native ads mixed in, and opens a preview
 * when a photo is tapped. onCreate reads the topic extras, builds the grid, wraps the wallpaper
 * adapter in the ad adapter and requests page 1. When the EndlessScrollListener fires,
 * loadNextPage advances the page and calls loadWallpapers again. Each response fills or extends
 * the adapter, or marks the end, then re-arms the listener. The page, endReached and the adapter's
 * item count together decide whether another page is fetched.
 */
package com.belmerix.launcher3.personalize.wallpapers.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.activity.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.launcher3.R
import com.android.launcher3.Utilities
import com.android.volley.toolbox.Volley
import com.belmerix.ads.ui.adapter.MaxRecyclerAdapterLazy
import com.belmerix.ads.ui.binding.MaxNativeAdViewBindings
import com.belmerix.api.pexels.model.Photo
import com.belmerix.launcher3.personalize.wallpapers.WallpapersViewModel
import dagger.hilt.android.AndroidEntryPoint
import app.core.BaseActivity
import app.core.EndlessScrollListener
import app.core.GridSpacingItemDecoration
import app.core.PexelsRequestClient
import app.core.WallpaperAdapter
import timber.log.Timber

@AndroidEntryPoint
class TopicWallpapersActivity : BaseActivity() {

    private var topicId: String? = null
    private var topicPhotos: Int = 0
    private var topicTitle: String? = null
    private var topicSlug: String? = null

    private var requestClient: PexelsRequestClient? = null
    private var scrollListener: EndlessScrollListener? = null
    private var page = 1
    private var endReached = false
    /**
     * Created on first use; a tapped item is cast to Photo and passed to the preview screen.
     */
    private val wallpaperAdapter by lazy {
        WallpaperAdapter(this) { _, item, _ ->
            startActivity(WallpaperPreviewActivity.createIntent(this, item as Photo))
        }
    }
    private val wallpapersViewModel by viewModels<WallpapersViewModel>()
    private val marketSource = "market_wallpaper_topic"

    // Native ads at position 2, then every 9 items
    private val adLazyAdapter = MaxRecyclerAdapterLazy({ this@TopicWallpapersActivity },
        { wallpaperAdapter },
        this@TopicWallpapersActivity::getNativePersonalizeString,
        { marketSource }, MaxNativeAdViewBindings.Medium().build()) {
        it.addFixedPosition(2)
        it.setRepeatingInterval(9)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing string extra ends the activity before any view, queue or ad adapter is
        // created.
        topicId = intent?.extras?.getString(EXTRA_TOPIC_ID)
            ?: run {
                Timber.w("onCreate: must provide topic id")
                finish()
                return
            }
        // Bundle.getInt returns 0 for an absent key, so this branch runs only when there are no
        // extras at all; a missing count leaves topicPhotos at 0, which makes loadNextPage refuse
        // every further page.
        topicPhotos = intent?.extras?.getInt(EXTRA_TOPIC_PHOTOS)
            ?: run {
                Timber.w("onCreate: must provide count")
                finish()
                return
            }
        topicTitle = intent?.extras?.getString(EXTRA_TOPIC_TITLE)
            ?: run {
                Timber.w("onCreate: must provide title")
                finish()
                return
            }
        topicSlug = intent?.extras?.getString(EXTRA_TOPIC_SLUG)
            ?: run {
                Timber.w("onCreate: must provide username")
                finish()
                return
            }

        val requestQueue = Volley.newRequestQueue(this)
        requestClient = PexelsRequestClient(requestQueue)

        setContentView(R.layout.activity_collection_wallpapers)
        setSupportActionBar(findViewById(R.id.toolbar))
        val actionBar = supportActionBar
        actionBar?.title = topicTitle
        actionBar?.setDisplayHomeAsUpEnabled(true)
        val recyclerView = findViewById<RecyclerView>(R.id.recycler_view)
        recyclerView.addItemDecoration(
            GridSpacingItemDecoration(Utilities.pxFromDp(8f))
        )
        scrollListener = EndlessScrollListener(recyclerView) { loadNextPage() }
        recyclerView.addOnScrollListener(scrollListener!!)
        (recyclerView.layoutManager as? GridLayoutManager)?.let { layoutManager ->
            val spanCount = layoutManager.spanCount
            // Ad rows fill the whole row while photos take one cell; with spanCount 3, the ad at
            // adapter position 2 spans all 3 columns.
            layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    return if (adLazyAdapter.value.adPlacer.isAdPosition(position)) {
                        spanCount
                    } else {
                        1
                    }
                }
            }
        }
        // Reading value here builds the ad adapter, and ads start loading before it is attached to
        // the list.
        val adapter = adLazyAdapter.value
        adapter.loadAds()
        recyclerView.adapter = adapter
        loadWallpapers()
    }

    private fun loadWallpapers() {
        Timber.d("loadWallpapers: page = [$page]")
        // Every call makes a new LiveData and registers a new observer bound to this activity's
        // lifecycle; 50 photos are asked for per page.
        val liveData = wallpapersViewModel.getTopicWallpapers(collectionId = topicId.toString(),
            page = page, perPage = 50)
        liveData.observe(this, { result ->
            Timber.d("loadWallpapers: response = [$result]")
            result?.onSuccess { response ->
                response?.let {
                    Timber.d("loadWallpapers: wallpaper count = [${it.photos.size}]")
                    // An empty adapter means this is the first page, so its items replace the
                    // list; later pages are appended.
                    if (wallpaperAdapter.itemCount == 0) {
                        wallpaperAdapter.setItems(it.photos)
                    } else {
                        wallpaperAdapter.addItems(it.photos)
                    }
                } ?: run {
                    // A null response body is treated as the end of the topic, and loadNextPage
                    // stops after this.
                    Timber.d("loadWallpapers: no more wallpapers in collection")
                    endReached = true
                }
            }
            // Runs after success, failure or an empty result alike, so the scroll listener can ask
            // again.
            scrollListener?.resetLoading()
        })
    }

    private fun loadNextPage(): Boolean {
        // Example: with topicPhotos 120, the count is 50 after page 1 and 100 after page 2, so
        // page 3 is requested; once it reaches 120, nothing more is loaded. Returns true only when
        // a request was started.
        if (!endReached && wallpaperAdapter.itemCount < topicPhotos) {
            page++
            loadWallpapers()
            return true
        }
        return false
    }

    override fun onDestroy() {
        // If onCreate returned early the ad adapter was never built, and this check avoids
        // building it just to destroy it.
        if (adLazyAdapter.isInitialized()) {
            adLazyAdapter.value.destroy()
        }
        // The queue is null when onCreate finished early.
        requestClient?.requestQueue?.stop()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's up arrow behaves like the back button.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    private fun getNativePersonalizeString(): String {
        return getString(R.string.native_personalize)
    }

    companion object {

        private const val EXTRA_TOPIC_ID = "topicId"
        private const val EXTRA_TOPIC_PHOTOS = "topicPhotos"
        private const val EXTRA_TOPIC_TITLE = "topicTitle"
        private const val EXTRA_TOPIC_SLUG = "topicSlug"

        /**
         * Writes the same extra keys that onCreate reads.
         */
        @JvmStatic
        fun start(
            context: Context, topicId: String,
            topicPhotos: Int, topicTitle: String, topicSlug: String
        ) {
            context.startActivity(Intent(context, TopicWallpapersActivity::class.java).apply {
                putExtra(EXTRA_TOPIC_ID, topicId)
                putExtra(EXTRA_TOPIC_PHOTOS, topicPhotos)
                putExtra(EXTRA_TOPIC_TITLE, topicTitle)
                putExtra(EXTRA_TOPIC_SLUG, topicSlug)
            })
        }
    }

}
