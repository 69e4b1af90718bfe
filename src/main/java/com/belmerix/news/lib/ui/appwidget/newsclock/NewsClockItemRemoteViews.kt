/*
 * Builds the view for one article page in the news clock widget, doing all the work in the
 * constructor. It loads the article image through Glide, blocking until it finishes, and shows a
 * placeholder if that fails. It sets the title, a "(n / total)" label, the source and a relative
 * date, then attaches the article as a click fill-in.
 */
package com.belmerix.news.lib.ui.appwidget.newsclock

import android.content.Context
import android.content.Intent
import android.text.format.DateUtils
import android.widget.RemoteViews
import androidx.core.os.bundleOf
import app.core.DimensionUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.belmerix.news.lib.R
import com.belmerix.news.lib.data.news.model.NewsArticle

class NewsClockItemRemoteViews(context: Context, article: NewsArticle, index: Int, total: Int) : RemoteViews(context.packageName, R.layout.e0) {

    init {
        // image
        try {
            // Blocking load: any failure, including a missing or bad media URL, shows the fallback
            // drawable instead.
            val bitmap = Glide
                    .with(context)
                    .asBitmap()
                    .override(148, 140)
                    .transform(MultiTransformation(CenterCrop(), RoundedCorners(DimensionUtils.dpToPx(4))))
                    .load(article.media)
                    .submit().get()
            setImageViewBitmap(R.id.z1, bitmap)
        }
        catch (_: Exception) {
            setImageViewResource(R.id.z1, R.drawable.s)
        }

        // title
        setTextViewText(R.id.F1, article.title)

        // position: (1 / 10)
        setTextViewText(R.id.C1, "(${index + 1} / $total)")

        // source name
        setTextViewText(R.id.E1, article.source)

        // date
        val dateText = try {
            // A null publish date gives null text; any error while formatting leaves the date
            // blank.
            article.publishedDate?.run {
                DateUtils.getRelativeTimeSpanString(context, time, true)
            }
        }
        catch (_: Throwable) { "" }
        setTextViewText(R.id.B1, dateText)

        // click fill-in intent
        setOnClickFillInIntent(R.id.A1, Intent().putExtra("click_extras", bundleOf(
                "article" to article)))
    }
}
