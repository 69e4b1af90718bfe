package app.core

import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource
import java.io.InputStream
import okhttp3.HttpUrl

class RemoteStreamFetcher(
    private val url: HttpUrl
) : DataFetcher {
    private var delegate: HttpStreamFetcher? = null

    override fun start(priority: Priority, callback: DataFetcher.Callback) {
        // A new delegate is made on every start and kept so that cancel() and release() can reach
        // it.
        val fetcher = HttpStreamFetcher(LazyUrlModel(url.toString()), 3000)
        delegate = fetcher
        fetcher.start(priority, callback)
    }

    override fun dataSource(): DataSource {
        return DataSource.REMOTE
    }

    override fun cancel() {
        delegate?.cancel()
    }

    /**
     * This must match the type the delegate passes to the callback.
     */
    override fun dataType(): Class<*> {
        return InputStream::class.java
    }

    override fun release() {
        delegate?.release()
        delegate = null
    }
}
