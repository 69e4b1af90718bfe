/*
 * Builds the compact RemoteViews for an article notification from one fixed layout, filling the
 * title, the reason text and the launcher icon, and hiding the image view when no bitmap is given.
 */
package com.belmerix.news.lib.notification.widget

import android.content.Context
import android.graphics.Bitmap
import android.view.View
import android.widget.RemoteViews
import com.belmerix.news.lib.R.drawable as DrawableIds
import com.belmerix.news.lib.R.layout as LayoutIds
import com.belmerix.news.lib.R.id as ViewIds

class ArticleSmallRemoteViews(
    context: Context,
    title: String,
    reason: String,
    bitmap: Bitmap?
) : RemoteViews(
    context.packageName,
    LayoutIds.notification_template_article
) {

    init {
        if (bitmap != null) {
            setImageViewBitmap(ViewIds.image, bitmap)
        } else {
            // GONE rather than INVISIBLE, so the missing image takes up no space in the layout.
            setViewVisibility(ViewIds.image, View.GONE)
        }
        setImageViewResource(ViewIds.small_image, DrawableIds.ic_launcher_round)
        setTextViewText(ViewIds.text, title)
        setTextViewText(ViewIds.reason, reason)
    }
}
