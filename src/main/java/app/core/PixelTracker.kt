package app.core

import android.content.Context
import android.util.SparseBooleanArray
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.belmerix.launcher3.app.HttpClientInitializer
import timber.log.Timber

/**
 * Fires impression pixel URLs as Volley GET requests and remembers the positions whose request
 * succeeded, so each position fires once. All trackers share one process-wide queue that is
 * created lazily on an OkHttp client. clear() cancels only this tracker's pending requests and
 * forgets its fired positions.
 */
class PixelTracker(private val context: Context, private val tag: String) {

    private val requestQueue: RequestQueue = queueFor(context)

    /**
     * A position is marked only in the success callback, so a failed request, or a second bind
     * before the response arrives, sends the request again.
     */
    private val firedPixels = SparseBooleanArray()

    fun clear() {
        Timber.d("clear: ")
        // Cancels only the pending requests tagged by this tracker.
        requestQueue.cancelAll(this)
        firedPixels.clear()
    }

    fun trackPixel(url: String, position: Int) {
        // The check uses only the position, so after the list changes, a new offer at an already
        // fired position sends no pixel.
        if (!firedPixels.get(position, false)) {
            val request = StringRequest(url,
                    Response.Listener<String> {
                        Timber.d("trackPixel: pixel impression fired, $tag, $position")
                        firedPixels.put(position, true)
                    },
                    Response.ErrorListener { error ->
                        Timber.d("trackPixel: pixel impression not fired, $tag, $position, ${error.message}")
                    })
            // tagged so that clear() can cancel pending requests
            request.setTag(this)
            requestQueue.add(request)
        } else {
            Timber.d("trackPixel: pixel impression exists, $tag, $position")
        }
    }

    companion object {
        @Volatile
        private var sharedQueue: RequestQueue? = null

        private fun queueFor(context: Context): RequestQueue =
                sharedQueue ?: synchronized(this) {
                    sharedQueue ?: Volley.newRequestQueue(
                            context.applicationContext,
                            OkHttpStack(HttpClientInitializer.getInstance(context).newBuilder().build()))
                            .also { sharedQueue = it }
                }
    }
}
