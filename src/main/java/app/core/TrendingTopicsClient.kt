package app.core

import android.content.Context
import com.belmerix.launcher3.app.HttpClientInitializer
import com.belmerix.news.lib.api.tt.model.TrendingTopicsResponse
import app.core.Au
import app.core.Uw
import app.core.a50
import app.core.c50

object TrendingTopicsClient {

    interface TrendingTopicsApi {
        @Au("/feeds.example/news/trending_topics.json")
        suspend fun fetchTrendingTopics(): a50<TrendingTopicsResponse>

        @Au("/feeds.example/news/trending_topics_dev.json")
        suspend fun fetchTrendingTopicsDev(): a50<TrendingTopicsResponse>
    }

    /**
     * Volatile makes the service stored inside the lock visible to later unlocked reads.
     */
    @Volatile
    private var cachedService: TrendingTopicsApi? = null

    private fun createService(context: Context): TrendingTopicsApi {
        return c50.Aux()
            .c("https://s3.amazonaws.com")
            .g(HttpClientInitializer.getInstance(context))
            .b(Uw.f())
            .e()
            .b(TrendingTopicsApi::class.java)
    }

    /**
     * Double-checked locking builds the service once. Only the first caller's context is used;
     * later contexts are ignored.
     */
    fun getService(context: Context): TrendingTopicsApi {
        return cachedService ?: synchronized(this) {
            cachedService ?: createService(context).also { cachedService = it }
        }
    }
}
