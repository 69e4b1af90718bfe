package com.garvolor.casts.lib.util

import android.support.v4.media.MediaBrowserCompat
import androidx.lifecycle.MutableLiveData
import com.garvolor.casts.lib.MediaItemData

/**
 * A subscription callback that posts the loaded children, as [MediaItemData], to [result] and
 * then calls [onCompleteCallback] with the parent id and the raw children.
 */
fun createSubscriptionCallback(
    result: MutableLiveData<in List<MediaItemData>>,
    onCompleteCallback: (String, List<MediaBrowserCompat.MediaItem>) -> Unit
) = object : MediaBrowserCompat.SubscriptionCallback() {
    override fun onChildrenLoaded(parentId: String, children: List<MediaBrowserCompat.MediaItem>) {
        result.postValue(children.mapNotNull { MediaItemData.fromMediaItem(it, 0, true, true) })
        onCompleteCallback(parentId, children)
    }
}
