/*
 * Shows a shuffled, paged list of videos with native ads mixed in, plus a search box that hands
 * the query to a separate search screen. loadVideos asks the view model for page `page`. Its
 * observer either fills the adapter or appends to it, then stores `remaining` and advances `page`.
 * EndlessScrollListener calls canLoadMore to fetch further pages while `remaining` is positive,
 * and pull-to-refresh empties the list and restarts from page 1. The RecyclerView is given the ad
 * wrapper rather than videoAdapter, and the item decoration asks that wrapper's placer which
 * positions hold ads.
 */
package com.belmerix.videoplayer.lib.ui

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.core.DimensionUtils
import app.core.EndlessScrollListener
import app.core.AdSpacingDecoration as InsetsItemDecoration
import app.core.VideoAdapter
import app.core.logEvent
import com.android.launcher3.R
import com.belmerix.ads.ui.adapter.MaxRecyclerAdapterLazy
import com.belmerix.ads.ui.binding.MaxNativeAdViewBindings
import com.belmerix.videoplayer.lib.model.Video
import timber.log.Timber
import java.util.Collections

class VideosListActivity : BaseVideoActivity(), EndlessScrollListener.LoadMoreCallback {
    /**
     * Set only when recycler_view exists; resetLoading is called after every response so that the
     * next page can be requested.
     */
    private var scrollListener: EndlessScrollListener? = null
    private var searchText: EditText? = null
    private var emptyText: TextView? = null
    private var progressBar: ProgressBar? = null
    private var refreshLayout: SwipeRefreshLayout? = null
    private val viewModel: VideosListViewModel by viewModels()
    /**
     * Created on first use; the same instance backs the ad wrapper's provider lambda and every
     * setItems/addItems call in loadVideos.
     */
    private val videoAdapter: VideoAdapter by lazy { VideoListAdapter(this) }
    /**
     * Each argument is passed as a lambda rather than a value. The trailing block gives the placer
     * one fixed ad at adFirstPosition and a repeatingInterval of adRepeatInterval (2 and 6 with
     * the getters below).
     */
    private val adPlacerAdapter = MaxRecyclerAdapterLazy(
        { this },
        { videoAdapter },
        { nativeAdUnitId },
        { screenName },
        MaxNativeAdViewBindings.Medium().build()
    ) {
        it.addFixedPosition(adFirstPosition)
        it.repeatingInterval = adRepeatInterval
    }

    open val adRepeatInterval: Int
        get() = 6

    open val adFirstPosition: Int
        get() = 2

    /**
     * Starts at Int.MAX_VALUE so that canLoadMore allows a load before any response has arrived.
     * Each successful response replaces it with the server's count.
     */
    private var remaining = Int.MAX_VALUE
    /**
     * The page number is 1-based, increases only after a successful response and goes back to 1 on
     * refresh.
     */
    private var page = 1

    /**
     * Starts a load and reports true while the last response left more than zero items remaining.
     * Once the server reports 0 or less, scrolling stops requesting pages.
     */
    override fun canLoadMore(): Boolean {
        if (remaining > 0) {
            loadVideos()
            return true
        }
        return false
    }

    override val screenName: String
        get() = "videos_list"

    /**
     * Falls back to the activity's own packageName and an empty version string when the package
     * lookup throws NameNotFoundException. Every call registers a fresh observer, bound to this
     * activity, on whatever getVideos returns.
     */
    private fun loadVideos() {
        val packageManager = packageManager
        var packageName = packageName
        var versionName = ""
        try {
            val pi = packageManager.getPackageInfo(packageName, 0)
            packageName = pi.packageName
            versionName = if (pi.versionName != null) pi.versionName else ""
        } catch (ignored: PackageManager.NameNotFoundException) {
        }
        // On both outcomes the refresh spinner, progress bar and empty text are cleared and the
        // scroll listener's loading flag is reset.
        viewModel.getVideos(packageName, versionName, page).observe(this) { response ->
            refreshLayout?.isRefreshing = false
            progressBar?.visibility = View.GONE
            emptyText?.visibility = View.GONE
            scrollListener?.resetLoading()
            // A null response and a null body both fall into the error branch below.
            val videosResponse =
                if (response != null) response.body() else null
            if (videosResponse != null) {
                val videos = videosResponse.videos?.toMutableList()
                // An empty or null list leaves the adapter untouched, but `remaining` and `page`
                // are still updated.
                if (videos != null && videos.size > 0) {
                    Collections.shuffle(videos)
                    // Later pages are appended. The first page, and the first page after a refresh
                    // empties the adapter, replace the items instead.
                    if (videoAdapter.itemCount > 0) {
                        videoAdapter.addItems(videos)
                    } else {
                        // Move YouTube videos from the top two positions to the end of the list
                        val youtube = ArrayList<Video>()
                        try {
                            var i = 0
                            // The loop keeps looking at positions 0 and 1 of the shrinking list,
                            // so a run of leading YouTube videos is removed in full. Example: [YT,
                            // YT, YT, A, B] loses its first item three times at i=0, then checks A
                            // and B and stops, leaving [A, B] with three videos held aside.
                            while (i < videos.size && i < 2) {
                                val video = videos[i]
                                if ("youtube".equals(video.provider, ignoreCase = true)) {
                                    youtube.add(videos.removeAt(i))
                                    // Removing shifts the next video into index i, so i is stepped
                                    // back to examine that slot again.
                                    i--
                                }
                                i++
                            }
                        } catch (ignored: Exception) {
                        } finally {
                            // This runs even if the loop throws, so no pulled video is lost. Moved
                            // videos are appended in the order they were removed, giving [A, B,
                            // YT, YT, YT] for the example above.
                            if (youtube.size > 0) {
                                videos.addAll(youtube)
                            }
                        }
                        videoAdapter.setItems(videos)
                    }
                }
                remaining = videosResponse.remaining
                // Only success advances the page, so after a failure the same page number is
                // requested next time.
                page++
            } else {
                // Uses the response's message, or the literal "unknown_error" when there is no
                // response at all. Items already in the adapter stay in place while the error text
                // is shown.
                val error =
                    if (response != null) response.message() else "unknown_error"
                Timber.e("error: failed to get videos response, %s", error)
                refreshLayout?.isRefreshing = false
                scrollListener?.resetLoading()
                emptyText?.setText(R.string.vpl_error_service_unavailable)
                emptyText?.visibility = View.VISIBLE
                progressBar?.visibility = View.GONE
            }
        }
    }

    /**
     * The provider is logged under "aff" only when it is non-null, and the player opens in every
     * case.
     */
    override fun onVideoClick(position: Int, video: Video) {
        val affiliate = video.provider
        if (affiliate != null) {
            logEvent("video_click", mapOf("aff" to affiliate))
        }
        VideoPlayerActivity.launch(this, video, true)
    }

    private fun submitSearch() {
        // The trim drops leading and trailing characters up to and including the space character.
        // Only a non-blank query opens the search screen and clears the box.
        val search = searchText?.text.toString().trim { it <= ' ' }
        if (!TextUtils.isEmpty(search)) {
            logEvent("video_player_search_submitted", null)
            VideosSearchActivity.start(this, search)
            searchText?.setText("")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.vpl_activity_videos_list)
        searchText = findViewById(R.id.search_text)
        if (searchText != null) {
            // Any editor action, whatever its actionId, submits the search and is reported as
            // handled.
            searchText!!.setOnEditorActionListener { textView, actionId, event ->
                submitSearch()
                true
            }
        }
        searchText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            // This check uses the untrimmed length, so whitespace alone enables submit, which
            // submitSearch then ignores.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                findViewById<View>(R.id.search_reset)
                    .setVisibility(if (s.length > 0) View.VISIBLE else View.GONE)
                findViewById<View>(R.id.search_submit)
                    .setEnabled(s.length > 0)
            }

            override fun afterTextChanged(s: Editable) {}
        })
        findViewById<View>(R.id.search_mag_icon).setOnClickListener {
            searchText?.requestFocus()
            showKeyboard(searchText)
        }
        // Setting the text to null fires onTextChanged, which hides the reset button and disables
        // submit.
        findViewById<View>(R.id.search_reset).setOnClickListener { searchText?.text = null }
        findViewById<View>(R.id.search_submit).setOnClickListener { submitSearch() }
        // The watcher reacts only to changes, so the initial enabled state is set here from the
        // trimmed text.
        findViewById<View>(R.id.search_submit)
            .setEnabled(searchText?.text.toString().trim { it <= ' ' }.length > 0)
        emptyText = findViewById(R.id.empty_text)
        progressBar = findViewById(R.id.progress_bar)
        refreshLayout = findViewById(R.id.refresh_layout)
        refreshLayout?.setColorSchemeResources(R.color.vpl_color_primary)
        // Scales the spinner in and pulls it down to an end offset of 256 pixels.
        refreshLayout?.setProgressViewEndTarget(true, 256)
        refreshLayout?.setOnRefreshListener {
            emptyText?.visibility = View.GONE
            videoAdapter.setItems(emptyList())
            page = 1
            loadVideos()
        }
        val recyclerView = findViewById<RecyclerView>(R.id.recycler_view)
        if (recyclerView != null) {
            // Adds 8dp insets only at positions the ad placer reports as ads, and asks the placer
            // afresh at each decoration pass.
            recyclerView.addItemDecoration(object : InsetsItemDecoration(DimensionUtils.dpToPx(8)) {
                override fun applyInsets(position: Int): Boolean {
                    return adPlacerAdapter.value.adPlacer.isAdPosition(position)
                }
            })
            scrollListener = EndlessScrollListener(recyclerView, this)
            recyclerView.addOnScrollListener(scrollListener!!)
            // When the user starts dragging, the keyboard is hidden and focus leaves the search
            // box.
            recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                        hideKeyboard(searchText)
                        searchText?.clearFocus()
                    }
                }
            })
            // Reading value here creates the wrapper on the normal path, and its ads start loading
            // before it is attached. If recycler_view is missing the wrapper stays uncreated, and
            // onDestroy skips it.
            val adapter = adPlacerAdapter.value
            adapter.loadAds()
            recyclerView.adapter = adapter
        }
        // The first page is requested even when there is no list view.
        loadVideos()
    }

    /**
     * The first four items carry ACTION_VIEW intents for the providers' policy pages, in order 0
     * to 3. The fifth has no intent and is handled in onOptionsItemSelected.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        run {
            val item = menu.add(
                Menu.NONE,
                R.id.dailymotion_privacy_policy,
                0,
                R.string.dailymotion_terms_of_service
            )
            item.intent = Intent(
                Intent.ACTION_VIEW,
                Uri.parse(getString(R.string.dailymotion_privacy_policy_url))
            )
        }
        run {
            val item =
                menu.add(Menu.NONE, R.id.youtube_privacy_policy, 1, R.string.youtube_terms_of_service)
            item.intent = Intent(
                Intent.ACTION_VIEW,
                Uri.parse(getString(R.string.youtube_privacy_policy_url))
            )
        }
        run {
            val item =
                menu.add(Menu.NONE, R.id.twitch_privacy_policy, 2, R.string.twitch_terms_of_service)
            item.intent = Intent(
                Intent.ACTION_VIEW,
                Uri.parse(getString(R.string.twitch_privacy_policy_url))
            )
        }
        run {
            val item =
                menu.add(Menu.NONE, R.id.vimeo_privacy_policy, 3, R.string.vimeo_terms_of_service)
            item.intent = Intent(
                Intent.ACTION_VIEW,
                Uri.parse(getString(R.string.vimeo_privacy_policy_url))
            )
        }
        run {
            menu.add(Menu.NONE, R.id.self_privacy_policy, 4, R.string.self_privacy_policy)
        }
        return true
    }

    override fun onDestroy() {
        // Checking isInitialized avoids creating the wrapper only to destroy it.
        if (adPlacerAdapter.isInitialized()) {
            adPlacerAdapter.value.destroy()
        }
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.self_privacy_policy) {
            try {
                // Looks up a string named privacy_policy_url by name in the app's own package at
                // run time. A missing name gives id 0, and getString then throws; that exception,
                // like a failed startActivity, ends in the toast.
                @SuppressLint("DiscouragedApi") val id = resources.getIdentifier(
                    "privacy_policy_url",
                    "string",
                    packageName
                )
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(getString(id))))
            } catch (e: Exception) {
                Toast.makeText(
                    this,
                    "Error finding privacy policy!",
                    Toast.LENGTH_SHORT
                ).show()
            }
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {
        /**
         * Exposes start as a static method to Java callers.
         */
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, VideosListActivity::class.java))
        }
    }
}
