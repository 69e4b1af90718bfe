/*
 * Keeps one list of ArticleItem entries whose viewType drives both the type lookup and the holder
 * choice: 1003 and 1004 share a text row, 1005 gets a bare loading row, and any other type gets an
 * article row. setItems replaces the list, addItems appends and insertItem splices, each with the
 * matching change notification. Tapping an article row reports the click first and then opens the
 * link in a Custom Tab.
 */
package app.core

import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.belmerix.spoco.articles.MobileWebArticlesUtil
import com.belmerix.spoco.lib.R
import com.belmerix.spoco.model.MobileWebArticlesResponse

/**
 * Sponsored articles list: article rows (view types 1000 featured, 1001 small, 1002 large), a header,
 * a message and a loading footer. A tapped article is reported and opened in a Custom Tab.
 */
open class ArticlesAdapter(private val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Mutable backing list; changes go through the three mutators below so RecyclerView is
     * notified of each one.
     */
    private val items = ArrayList<ArticleItem>()
    private val inflater = LayoutInflater.from(context)

    open class ArticleItem(
        val article: MobileWebArticlesResponse.MobileWebArticle?,
        val screenName: String?,
        val viewType: Int,
    )

    /**
     * Header, message and loading items carry no article, so ArticleHolder.bind would return at
     * once for them.
     */
    class HeaderItem(val text: String, val textColor: Int?) : ArticleItem(null, null, 1003)
    class MessageItem(val text: String) : ArticleItem(null, null, 1004)
    class LoadingItem : ArticleItem(null, null, 1005)

    fun setItems(newItems: List<ArticleItem>) {
        items.clear()
        items.addAll(newItems)
        notifyDataSetChanged()
    }

    fun addItems(newItems: List<ArticleItem>) {
        val start = items.size
        items.addAll(newItems)
        notifyItemRangeInserted(start, newItems.size)
    }

    fun insertItem(position: Int, item: ArticleItem) {
        items.add(position, item)
        notifyItemInserted(position)
    }

    override fun getItemCount(): Int = items.size
    override fun getItemViewType(position: Int): Int = items[position].viewType

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        // Header and message share one layout; the bound item decides whether a colour is applied.
        1003, 1004 -> TextHolder(inflater.inflate(R.layout.spoco_articles_text, parent, false))
        // The loading row binds nothing, so an anonymous holder is enough.
        1005 -> object : RecyclerView.ViewHolder(inflater.inflate(R.layout.spoco_articles_loading, parent, false)) {}
        else -> ArticleHolder(inflater.inflate(R.layout.spoco_article_item, parent, false))
    }

    /**
     * Loading rows match no branch and need no binding.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        when {
            holder is ArticleHolder -> holder.bind(item)
            holder is TextHolder && item is HeaderItem -> holder.bind(item.text, item.textColor)
            holder is TextHolder && item is MessageItem -> holder.bind(item.text, null)
        }
    }

    class TextHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val textView: TextView = itemView.findViewById(android.R.id.text1)
        /**
         * Captured at creation so a recycled holder that once showed a header colour can return to
         * the layout's own colours.
         */
        private val defaultTextColors = textView.textColors
        fun bind(text: String, color: Int?) {
            textView.text = text
            if (color != null) textView.setTextColor(color) else textView.setTextColor(defaultTextColors)
        }
    }

    class ArticleHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val imageView: ImageView = itemView.findViewById(android.R.id.icon)
        private val titleView: TextView = itemView.findViewById(android.R.id.title)
        private val descriptionView: TextView = itemView.findViewById(android.R.id.summary)

        fun bind(item: ArticleItem) {
            // Returns before touching the views or setting a click listener when the item has no
            // article.
            val article = item.article ?: return
            titleView.text = article.headline
            descriptionView.text = article.description
            // Prefers the scaled image URL and falls back to the full image when it is null.
            Glide.with(itemView).load(article.imageScaled ?: article.image).into(imageView)
            itemView.setOnClickListener {
                val context = it.context
                // bindingAdapterPosition is read at tap time, so it reflects rows inserted after
                // binding; the click is reported before the tab opens.
                MobileWebArticlesUtil.callClickUrl(context, article.link, article.uid, item.screenName, bindingAdapterPosition, article.rpm.toString())
                MobileWebArticlesUtil.buildCustomTabsIntent(context, null).launchUrl(context, Uri.parse(article.link))
            }
        }
    }
}
