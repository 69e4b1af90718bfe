/*
 * A media list adapter that returns one fixed view type for every row, which is the media item
 * layout unless another is given.
 */
package app.core

import com.garvolor.casts.lib.MediaItemData
import com.garvolor.casts.lib.R

class MediaItemAdapter(
        onClickListener: BaseListAdapter.ClickCallbackWrapper<MediaItemData>,
        private val viewType: Int = R.layout.item_media
) : BaseListAdapter<MediaItemData>(
        onClickListener,
        MediaItemData.ITEM_CALLBACK
) {
    override fun getItemViewType(position: Int): Int = viewType
}
