package app.core

import android.support.v4.media.MediaMetadataCompat
import com.garvolor.casts.mediaplayer.library.AbstractMediaSource
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * A media source that keeps its catalog in a list; subclasses fill it in [load].
 */
abstract class BaseCatalogSource : AbstractMediaSource() {

    private var items: List<MediaMetadataCompat> = emptyList()

    override fun getCatalog(): List<MediaMetadataCompat> = items

    override fun setCatalog(list: List<MediaMetadataCompat>?) {
        items = list ?: emptyList()
    }

    fun catalog(): List<MediaMetadataCompat> = items

    abstract suspend fun load()

    /**
     * Loads on the main thread's scope, then tells [onLoaded] whether the catalog is ready.
     */
    fun loadAsync(onLoaded: (Boolean) -> Unit) {
        MainScope().launch {
            load()
            onLoaded(state == 3)
        }
    }
}
