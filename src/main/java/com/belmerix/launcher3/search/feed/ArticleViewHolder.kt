/*
 * Fills one article row of the search feed. The headline is rendered from HTML, while the
 * description and image are shown only when present and not a bare run of word characters, and are
 * set to GONE otherwise so the row collapses.
 */
package com.belmerix.launcher3.search.feed

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.text.HtmlCompat
import com.bumptech.glide.RequestManager
import com.belmerix.spoco.model.SponsoredContentArticle

class ArticleViewHolder(view: View) : SearchFeed.ViewState(view) {

    private val imageView: ImageView = view.findViewById(android.R.id.icon)
    private val headlineView: TextView = view.findViewById(android.R.id.title)
    private val descriptionView: TextView = view.findViewById(android.R.id.summary)

    fun bind(requestManager: RequestManager, article: SponsoredContentArticle) {

        headlineView.text = article.headline?.let { HtmlCompat.fromHtml(it, HtmlCompat.FROM_HTML_MODE_LEGACY) } ?: ""

        // A null, empty or one-word value such as "" or "abc" matches \w* and hides the view,
        // while "Top story" contains a space and is shown.
        article.description.takeIf { it?.matches(Regex("\\w*"))?.not() == true }?.also {
            descriptionView.text = HtmlCompat.fromHtml(it, HtmlCompat.FROM_HTML_MODE_LEGACY)
            descriptionView.visibility = View.VISIBLE
        } ?: run {
            descriptionView.text = ""
            descriptionView.visibility = View.GONE
        }

        article.image.takeIf { it?.matches(Regex("\\w*"))?.not() == true }?.also {
            requestManager
                .run { if (it.startsWith("//")) load("https:$it") else load(it) }
                .into(imageView)
            imageView.visibility = View.VISIBLE
        } ?: run {
            imageView.visibility = View.GONE
        }
    }

}
