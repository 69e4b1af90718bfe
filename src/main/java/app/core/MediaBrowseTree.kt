/*
 * Keeps an in-memory tree of media items for media browsing, keyed by parent id with "/" as the
 * root. Construction seeds the root with fixed browsable categories and then files every item from
 * the podcast source; later batches go through updateMediaList, which files items the same way and
 * reports which keys changed. Items whose flags equal exactly FLAG_BROWSABLE go under their parent
 * id, all others under their album or, failing that, their parent id. Within a key, an item whose
 * media id is already present replaces the old one at the same index, so list order stays stable
 * across updates.
 */
package app.core

import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaMetadataCompat
import timber.log.Timber

class MediaBrowseTree(
    podcastSource: PodcastSource,
    private val rootId: String? = null
) {

    /**
     * Maps a parent id or album name to its ordered children; the lists are mutable and
     * getChildren hands them out directly, so callers share them with the tree.
     */
    private val mediaMap = mutableMapOf<String, MutableList<MediaMetadataCompat>>()

    val isLoaded: Boolean = true


    init {
        // The map is still empty when init runs, so this always starts a new list.
        var podcastRoot = mediaMap["/"] ?: mutableListOf()
        // Ten category entries are added in this order, each browsable and with "/" as its parent,
        // so they form the top level of the tree.
        podcastRoot.add(
            MediaMetadataCompat.Builder().apply {
                putString(
                    MediaMetadataCompat.METADATA_KEY_MEDIA_ID,
                    "__HOME__"
                )
                // Flags are stored as a long because the routing below reads them back with
                // getLong.
                putLong(
                   "com.garvolor.casts.media.METADATA_KEY_FLAGS",
                   MediaBrowserCompat.MediaItem.FLAG_BROWSABLE.toLong()
                )
                //If adding to root , set parent as '/'
                putString("com.garvolor.casts.media.METADATA_KEY_MEDIA_PARENT_ID", "/")
            }.build()
        )

        podcastRoot.add(
            MediaMetadataCompat.Builder().apply {
                putString(
                    MediaMetadataCompat.METADATA_KEY_MEDIA_ID,
                    "__POPULAR__"
                )
                putLong(
                    "com.garvolor.casts.media.METADATA_KEY_FLAGS",
                    MediaBrowserCompat.MediaItem.FLAG_BROWSABLE.toLong()
                )
                //If adding to root , set parent as '/'
                putString("com.garvolor.casts.media.METADATA_KEY_MEDIA_PARENT_ID", "/")
            }.build()
        )

        podcastRoot.add(
            MediaMetadataCompat.Builder().apply {
                putString(
                    MediaMetadataCompat.METADATA_KEY_MEDIA_ID,
                    "__TRENDING__"
                )
                putLong(
                    "com.garvolor.casts.media.METADATA_KEY_FLAGS",
                    MediaBrowserCompat.MediaItem.FLAG_BROWSABLE.toLong()
                )
                //If adding to root , set parent as '/'
                putString("com.garvolor.casts.media.METADATA_KEY_MEDIA_PARENT_ID", "/")
            }.build()
        )

        podcastRoot.add(
            MediaMetadataCompat.Builder().apply {
                putString(
                    MediaMetadataCompat.METADATA_KEY_MEDIA_ID,
                    "__GENRE__"
                )
                putLong(
                    "com.garvolor.casts.media.METADATA_KEY_FLAGS",
                    MediaBrowserCompat.MediaItem.FLAG_BROWSABLE.toLong()
                )
                //If adding to root , set parent as '/'
                putString("com.garvolor.casts.media.METADATA_KEY_MEDIA_PARENT_ID", "/")
            }.build()
        )

        podcastRoot.add(
            MediaMetadataCompat.Builder().apply {
                putString(
                    MediaMetadataCompat.METADATA_KEY_MEDIA_ID,
                    "__NEWS__"
                )
                putLong(
                    "com.garvolor.casts.media.METADATA_KEY_FLAGS",
                    MediaBrowserCompat.MediaItem.FLAG_BROWSABLE.toLong()
                )
                //If adding to root , set parent as '/'
                putString("com.garvolor.casts.media.METADATA_KEY_MEDIA_PARENT_ID", "/")
            }.build()
        )

        podcastRoot.add(
            MediaMetadataCompat.Builder().apply {
                putString(
                    MediaMetadataCompat.METADATA_KEY_MEDIA_ID,
                    "__BIBLE__"
                )
                putLong(
                    "com.garvolor.casts.media.METADATA_KEY_FLAGS",
                    MediaBrowserCompat.MediaItem.FLAG_BROWSABLE.toLong()
                )
                //If adding to root , set parent as '/'
                putString("com.garvolor.casts.media.METADATA_KEY_MEDIA_PARENT_ID", "/")
            }.build()
        )

        podcastRoot.add(
            MediaMetadataCompat.Builder().apply {
                putString(
                    MediaMetadataCompat.METADATA_KEY_MEDIA_ID,
                    "__RECENT__"
                )
                putLong(
                    "com.garvolor.casts.media.METADATA_KEY_FLAGS",
                    MediaBrowserCompat.MediaItem.FLAG_BROWSABLE.toLong()
                )
                //If adding to root , set parent as '/'
                putString("com.garvolor.casts.media.METADATA_KEY_MEDIA_PARENT_ID", "/")
            }.build()
        )

        podcastRoot.add(
            MediaMetadataCompat.Builder().apply {
                putString(
                    MediaMetadataCompat.METADATA_KEY_MEDIA_ID,
                    "__SEARCH__"
                )
                putLong(
                    "com.garvolor.casts.media.METADATA_KEY_FLAGS",
                    MediaBrowserCompat.MediaItem.FLAG_BROWSABLE.toLong()
                )
                //If adding to root , set parent as '/'
                putString("com.garvolor.casts.media.METADATA_KEY_MEDIA_PARENT_ID", "/")
            }.build()
        )

        podcastRoot.add(
            MediaMetadataCompat.Builder().apply {
                putString(
                    MediaMetadataCompat.METADATA_KEY_MEDIA_ID,
                    "__QUEUE__"
                )
                putLong(
                    "com.garvolor.casts.media.METADATA_KEY_FLAGS",
                    MediaBrowserCompat.MediaItem.FLAG_BROWSABLE.toLong()
                )
                //If adding to root , set parent as '/'
                putString("com.garvolor.casts.media.METADATA_KEY_MEDIA_PARENT_ID", "/")
            }.build()
        )

        podcastRoot.add(
            MediaMetadataCompat.Builder().apply {
                putString(
                    MediaMetadataCompat.METADATA_KEY_MEDIA_ID,
                    "__PLAYED_EPISODES__"
                )
                putLong(
                    "com.garvolor.casts.media.METADATA_KEY_FLAGS",
                    MediaBrowserCompat.MediaItem.FLAG_BROWSABLE.toLong()
                )
                //If adding to root , set parent as '/'
                putString("com.garvolor.casts.media.METADATA_KEY_MEDIA_PARENT_ID", "/")
            }.build()
        )

        // The root list is stored before the source is walked, so a browsable source item with no
        // parent id lands in this list; one with media id "__NEWS__" would replace the seeded
        // entry at index 4 instead of adding an eleventh.
        mediaMap["/"] = podcastRoot
        podcastSource.forEach {
            // Only an exact match counts: flags of 3 (browsable plus playable) go to addToAlbum,
            // and so does a missing flags key, which getLong reads as 0.
            when(it.getLong("com.garvolor.casts.media.METADATA_KEY_FLAGS").toInt()){
                MediaBrowserCompat.MediaItem.FLAG_BROWSABLE -> addToParent(it)
                else -> addToAlbum(it)
            }
        }
    }

    /**
     * Files a non-browsable item and returns the key used, or null when the item has neither an
     * album nor a parent id, in which case nothing is stored.
     */
    private fun addToAlbum(item: MediaMetadataCompat): String? {
        val albumName = item.getString(MediaMetadataCompat.METADATA_KEY_ALBUM)
            ?: item.getString("com.garvolor.casts.media.METADATA_KEY_MEDIA_PARENT_ID")
        albumName?.let { album ->
            val albumMediaItems = mediaMap[album] ?: mutableListOf()
            // Matching is by media id only; two items that both lack an id also count as a match.
            val index = albumMediaItems.indexOfFirst {
                it.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID) ==
                        item.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID)
            }
            if (index == -1) albumMediaItems.add(item)
            else {
                // Removing and reinserting at the same index keeps the order: [a, b, c] updated
                // with a new b gives [a, new b, c].
                albumMediaItems.removeAt(index)
                albumMediaItems.add(index, item)
            }
            // Needed when the list was created above; for an existing list it just stores the same
            // object again.
            mediaMap[album] = albumMediaItems
        }
        return albumName
    }

    /**
     * Files a browsable item under its parent id, defaulting to "/", and always returns that key.
     */
    private fun addToParent(item: MediaMetadataCompat): String {
        //If menu item flag is browsable we need to set a parent of /
        val parent = item.getString("com.garvolor.casts.media.METADATA_KEY_MEDIA_PARENT_ID") ?: "/"
        val podcastItems = mediaMap[parent] ?: mutableListOf()
        val index = podcastItems.indexOfFirst {
            it.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID) ==
                    item.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID)
        }
        if (index == -1) podcastItems.add(item)
        else {
            podcastItems.removeAt(index)
            podcastItems.add(index, item)
        }
        mediaMap[parent] = podcastItems
        return parent
    }

    /**
     * Returns null for an id that has never been filled.
     */
    fun getChildren(mediaId: String) = mediaMap[mediaId]

    /**
     * Replaces the whole child list for this key without any matching by media id, so duplicates
     * in mediaList are kept.
     */
    fun setChildren(rootId: String, mediaList: MutableList<MediaMetadataCompat>){
        mediaMap[rootId] = mediaList
    }

    /**
     * Routes items exactly as init does and calls the callback once at the end with the set of
     * keys that received items; a null or empty list still calls it, with an empty set.
     */
    fun updateMediaList(mediaList: List<MediaMetadataCompat>?, parentIdUpdateCallback: (Set<String>) -> Unit) {
        Timber.d("Updating media list in browse tree")
        // A set, so a parent touched by several items is reported once.
        val updatedParentsIds = mutableSetOf<String>()
        mediaList?.forEach { item ->
            when (item.getLong("com.garvolor.casts.media.METADATA_KEY_FLAGS").toInt()) {
                MediaBrowserCompat.MediaItem.FLAG_BROWSABLE -> {
                    updatedParentsIds.add(addToParent(item))
                }
                else -> {
                    // Items that were dropped for lacking both album and parent id add no key.
                    addToAlbum(item)?.also(updatedParentsIds::add)
                }
            }
        }
        parentIdUpdateCallback(updatedParentsIds)
    }


}
