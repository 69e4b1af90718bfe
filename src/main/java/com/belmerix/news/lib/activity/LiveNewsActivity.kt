/*
 * Shows live news playlists in a list and opens a tapped video outside the app. onCreate sets up
 * the toolbar, inset padding and RecyclerView, then observes the playlist load from
 * LiveNewsViewModel. A successful, non-empty result is sorted and handed to the adapter, while a
 * failure or missing data shows the empty text; the progress bar is hidden either way. Taps arrive
 * through the ContentTabView callback and try a chain of intents, each only if the previous
 * startActivity threw.
 */
package com.belmerix.news.lib.activity

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.youtube.v3.model.VideoItem
import com.belmerix.launcher3.ads.LifecycleAwareNativeAdView
import com.belmerix.news.lib.activity.ContentTabView
import com.belmerix.news.lib.R.layout as LayoutIds
import common.Logger
import com.belmerix.news.lib.R.string as StringIds
import com.belmerix.news.lib.R.id as ViewIds
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class LiveNewsActivity : BaseActivity(), ContentTabView<VideoItem> {
  private var adapter: LiveNewsAdapter? = null
  private var progressBar: ProgressBar? = null
  private var emptyText: TextView? = null

  private val viewModel: LiveNewsViewModel by viewModels()

  override val screenName get() = SCREEN_NAME

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    adapter = LiveNewsAdapter(this, this)
    setContentView(LayoutIds.activity_live_news)
    setSupportActionBar(findViewById(ViewIds.toolbar))
    supportActionBar?.setDisplayHomeAsUpEnabled(true)

    val appBar = findViewById<View>(ViewIds.app_bar)
    // The listener removes itself on its first call, so the status bar inset is added as top
    // padding only once; the insets are returned so child views still receive them.
    ViewCompat.setOnApplyWindowInsetsListener(appBar) { _, insets ->
      ViewCompat.setOnApplyWindowInsetsListener(appBar, null)
      appBar.setPadding(0, insets.systemWindowInsetTop, 0, 0)
      insets
    }

    progressBar = findViewById(ViewIds.progress_bar)
    emptyText = findViewById(ViewIds.empty_text)
    findViewById<RecyclerView>(ViewIds.recycler_view).adapter = adapter

    // This must run after the views are looked up, because it shows progressBar at once and its
    // observer writes to emptyText and the adapter.
    observePlaylists()

    val nativeBanner = findViewById<LifecycleAwareNativeAdView>(ViewIds.native_banner)
    nativeBanner.makeRequest(lifecycle)
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    // The toolbar's up arrow acts like the back button.
    return if (item.itemId == android.R.id.home) {
      onBackPressed()
      true
    } else {
      super.onOptionsItemSelected(item)
    }
  }

  private fun observePlaylists() {
    val track = FirebaseCrashlytics.getInstance()
    val stackTraceElement = Throwable().stackTrace[0]
    // Logs a Crashlytics breadcrumb built from the current stack frame, in the form
    // Class:method[line] - , using the simple class name.
    track.log(stackTraceElement.className.substringAfterLast('.') + ":" + Throwable().stackTrace[0].methodName + "[" + Throwable().stackTrace[0].lineNumber + "] - ")

    progressBar?.visibility = View.VISIBLE

    // Each getPlaylists call starts a new load and returns a new LiveData, so this observer, tied
    // to the activity lifecycle, receives that single result.
    viewModel.getPlaylists().observe(this) { result ->
      var handled = false
      // handled becomes true only if the load succeeded, the body is non-null and items is
      // non-null, even when items is empty.
      result?.getOrNull()?.let { playlistsResponse ->
        playlistsResponse.body()?.let { data ->
          data.items?.let { items ->
            if (items.isNotEmpty()) {
              // Sort items according to order field
              val sortedItems = items.sortedWith(compareBy { it.order })
              adapter?.setItems(sortedItems)
              emptyText?.visibility = View.GONE
            } else {
              emptyText?.visibility = View.VISIBLE
            }
            progressBar?.visibility = View.GONE
            handled = true
          }
        }
      }
      // Reached for a thrown failure or for a success with a null body or null items; in the
      // success case, or for an exception without a message, the log says unknown.
      if (!handled) {
        Logger.log("loadPlaylists: error. " + (result.exceptionOrNull()?.message ?: "unknown"))
        emptyText?.visibility = View.VISIBLE
      }
      // Runs on every path, so the spinner never stays visible once a result arrives.
      progressBar?.visibility = View.GONE
    }
  }

  override fun onItemClick(v: View, item: VideoItem, position: Int) {
    // Three launches nest in catch blocks: the video's watch page, then the YouTube package in the
    // Play Store app, then the same Play Store page on the web; the toast appears only if all
    // three throw.
    try {
      val track = FirebaseCrashlytics.getInstance()
      val stackTraceElement = Throwable().stackTrace[0]
      track.log(stackTraceElement.className.substringAfterLast('.') + ":" + Throwable().stackTrace[0].methodName + "[" + Throwable().stackTrace[0].lineNumber + "] - " + "start youtube app")
      // The item id becomes the v query value of the watch URL.
      var intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/watch?v=${item.id}"))
      startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED))
    } catch (e: Exception) {
      try {
        val track = FirebaseCrashlytics.getInstance()
        val stackTraceElement = Throwable().stackTrace[0]
        track.log(stackTraceElement.className.substringAfterLast('.') + ":" + Throwable().stackTrace[0].methodName + "[" + Throwable().stackTrace[0].lineNumber + "] - " + "start market app")
        var intent = Intent(
          Intent.ACTION_VIEW, Uri
            .parse("market://details").buildUpon()
            .appendQueryParameter("id", "com.google.android.youtube")
            .build()
        )
        // Every attempt uses the same flags, so whichever app opens starts in its own task.
        startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED))
      } catch (e1: Exception) {
        try {
          val track = FirebaseCrashlytics.getInstance()
          val stackTraceElement = Throwable().stackTrace[0]
          track.log(stackTraceElement.className.substringAfterLast('.') + ":" + Throwable().stackTrace[0].methodName + "[" + Throwable().stackTrace[0].lineNumber + "] - " + "start market web")
          var intent = Intent(
            Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details").buildUpon()
              .appendQueryParameter("id", "com.google.android.youtube")
              .build()
          )
          startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED))
        } catch (e2: Exception) {
          Toast.makeText(this, StringIds.toast_activity_not_found, Toast.LENGTH_SHORT).show()
        }
      }
    }
  }

  private var clickCount = 0
  private var clicksPerShow = 2

  override fun onSaveInstanceState(outState: Bundle) {
    super.onSaveInstanceState(outState)
    // Both counters are saved under fixed keys that onRestoreInstanceState reads back.
    outState.putInt("click_count", clickCount)
    outState.putInt("clicks_per_show", clicksPerShow)
  }

  override fun onRestoreInstanceState(savedInstanceState: Bundle) {
    super.onRestoreInstanceState(savedInstanceState)
    // Each read falls back to the field's current value when its key is absent.
    clickCount = savedInstanceState.getInt("click_count", clickCount)
    clicksPerShow = savedInstanceState.getInt("clicks_per_show", clicksPerShow)
  }

  companion object {
    private const val SCREEN_NAME = "news_video"

    @JvmStatic
    fun start(context: Context) {
      context.startActivity(Intent(context, LiveNewsActivity::class.java))
    }
  }
}
