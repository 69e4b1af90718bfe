package com.belmerix.news.lib.reporting

import android.app.Activity
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.core.ActivityAuthInterceptor
import app.core.ActivityParamsInterceptor
import app.core.DebugChecks
import app.core.NewsTopicDao
import app.core.BaseActivity
import app.core.UserClassInterceptor
import app.core.addParams
import com.belmerix.news.lib.data.news.model.NewsArticle
import com.belmerix.utilities.reporting.FirebaseUtilities
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.logging.HttpLoggingInterceptor
import timber.log.Timber
import com.belmerix.launcher3.R

class NewsAnalyticsService(
    activity: Activity,
    private val newsTopicDao: NewsTopicDao
) {
    private val isTestLab = FirebaseUtilities.isFirebaseTestLab(activity.contentResolver)
    private val httpClient = run {
        val builder = OkHttpClient.Builder()
        HttpLoggingInterceptor().apply {
            level = if (DebugChecks.isDebuggable(activity)) {
                HttpLoggingInterceptor.Level.BASIC
            } else {
                HttpLoggingInterceptor.Level.NONE
            }
        }.also {
            // Added first, so it runs before the interceptors added after it.
            builder.addInterceptor(it)
        }
        builder
            .addInterceptor(ActivityParamsInterceptor(activity))
            .addInterceptor(ActivityAuthInterceptor(activity))
            .addInterceptor(UserClassInterceptor(activity))
            .build()
    }
    private val emptyBody = "".toRequestBody("*/*".toMediaType())
    private val impressionRequest = Request.Builder()
        .url(activity.getString(R.string.api_base_url) + "i")
        .method("POST", emptyBody)
        .build()
    private val clickRequest = Request.Builder()
        .url(activity.getString(R.string.api_base_url) + "c")
        .method("POST", emptyBody)
        .build()
    /**
     * Fixed at construction; every event from this instance reports the same screen.
     */
    private val screenName: String = if (activity is BaseActivity) {
        activity.screenName
    } else {
        activity.javaClass.simpleName
    }

    fun trackImpression(article: NewsArticle, position: Int) {
        // Process-wide scope, so the post outlives the activity; execute() blocks, hence IO.
        ProcessLifecycleOwner.get().lifecycleScope.launch(Dispatchers.IO) {
            try {
                // Test Lab runs post nothing.
                if (isTestLab) {
                    return@launch
                }
                // For example, article 42 at position 3 on screen Home gives "42:Home:3".
                val key = "${article.id}:${screenName}:${position}"
                // The set lives in the companion object, so it spans all instances for the life of
                // the process.
                if (impressionKeys.contains(key)) {
                    return@launch
                }
                buildAnalyticsClient(article, screenName, position)
                    .newCall(impressionRequest).execute().close()
                // Any response, error status included, counts as posted; only a thrown exception
                // leaves the key unset, so a later call retries.
                impressionKeys.add(key)
            } catch (t: Throwable) {
                // Failures are logged and never rethrown.
                Timber.e("trackImpression: error posting article imp, ${t.message}", t)
            }
        }
    }

    fun trackClick(article: NewsArticle, position: Int) {
        ProcessLifecycleOwner.get().lifecycleScope.launch(Dispatchers.IO) {
            try {
                if (isTestLab) {
                    return@launch
                }
                buildAnalyticsClient(article, screenName, position)
                    .newCall(clickRequest).execute().close()
            } catch (t: Throwable) {
                Timber.e("trackClick: error posting article clk, ${t.message}", t)
            }
        }
    }

    private suspend fun buildAnalyticsClient(
        article: NewsArticle,
        screenName: String,
        position: Int
    ): OkHttpClient {
        return withContext(Dispatchers.Default) {
            // A null topicId is looked up as -1L; with no topic found, the three topic fields are
            // sent as empty strings.
            val topic = newsTopicDao.getById(article.topicId ?: -1L)
            // newBuilder keeps the base client's interceptors and connection pool, adding only
            // this call's params.
            httpClient.newBuilder()
                .addParams(
                    mapOf(
                        "id" to article.id,
                        "url" to article.link,
                        "source" to (article.source ?: ""),
                        "source_url" to (article.sourceUrl ?: ""),
                        "topic" to (topic?.id?.toString() ?: ""),
                        "topic_category" to (topic?.category ?: ""),
                        "topic_name" to (topic?.name ?: ""),
                        "scr" to screenName,
                        "pos" to position.toString()
                    )
                )
                .build()
        }
    }

    companion object {
        // Impressions already posted in this process, keyed by article id, screen and position.
        private val impressionKeys: HashSet<String> = HashSet()
    }
}
