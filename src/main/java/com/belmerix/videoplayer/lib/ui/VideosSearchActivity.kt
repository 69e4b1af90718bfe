/*
 * start puts the query in the intent; onCreate reads it back, uses it as the title and observes
 * the one value that VideosSearchViewModel.search emits. The progress bar hides on any outcome. A
 * non-empty list fills the adapter; otherwise one of two messages is shown. Tapping a video opens
 * VideoPlayerActivity.
 */
package com.belmerix.videoplayer.lib.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.viewModels
import androidx.recyclerview.widget.RecyclerView
import app.core.VideoAdapter
import com.android.launcher3.R
import com.belmerix.videoplayer.lib.model.Video
import timber.log.Timber

/**
 * Shows the videos found for the query it was started with.
 */
class VideosSearchActivity : BaseVideoActivity() {
    private val viewModel: VideosSearchViewModel by viewModels()
    private val videoAdapter by lazy { VideoAdapter(this, this) }

    override val screenName: String
        get() = "videos_search"

    override fun onVideoClick(position: Int, video: Video) {
        VideoPlayerActivity.launch(this, video, true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.vpl_activity_videos_search)
        // A missing extra becomes an empty query, so the title and the search both get a non-null
        // string.
        val query = intent.getStringExtra(EXTRA_SEARCH).orEmpty()
        title = query
        val emptyText = findViewById<TextView>(R.id.empty_text)
        val progressBar = findViewById<ProgressBar>(R.id.progress_bar)
        findViewById<RecyclerView>(R.id.recycler_view).adapter = videoAdapter
        // Each onCreate, including one after a configuration change, calls search again and so
        // starts a new request.
        viewModel.search(query).observe(this) { response ->
            progressBar.visibility = View.GONE
            val videos = response?.body()?.videos
            if (!videos.isNullOrEmpty()) {
                videoAdapter.setItems(videos)
            } else {
                // No body means either the fetch threw (null response) or the service answered
                // without one; a body whose video list is null or empty shows "no results"
                // instead.
                if (response?.body() == null) {
                    Timber.e("error: failed to get search response, %s", response?.message() ?: "unknown_error")
                    emptyText.setText(R.string.vpl_error_service_unavailable)
                } else {
                    emptyText.setText(R.string.vpl_no_results)
                }
                emptyText.visibility = View.VISIBLE
            }
        }
    }

    companion object {
        private const val EXTRA_SEARCH = "search"

        @JvmStatic
        fun start(context: Context, search: String) {
            context.startActivity(Intent(context, VideosSearchActivity::class.java).putExtra(EXTRA_SEARCH, search))
        }
    }
}
