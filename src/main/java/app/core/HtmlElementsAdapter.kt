/*
 * Shows a list of HTML-derived elements in a RecyclerView: paragraphs, six heading levels,
 * unordered lists, images and empty placeholders. Each ElementItem reports a view-type number
 * through type(). onCreateViewHolder maps that number to a layout and holder class, and
 * onBindViewHolder casts the item at that position to the matching item class. HTML text goes
 * through HtmlCompat with clickable links. Images and header icons load through Glide. Image
 * holders remember the URL they were last bound to and drop any result from an earlier bind.
 */
package app.core

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy
import com.bumptech.glide.request.FutureTarget
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.belmerix.spoco.lib.R

open class HtmlElementsAdapter(context: Context) :
    RecyclerView.Adapter<HtmlElementsAdapter.ElementHolder>() {
    /**
     * Only reassigning the list calls notifyDataSetChanged and rebinds every visible row. Changes
     * made inside a mutable list that was already assigned are not announced.
     */
    var items: List<ElementItem> = ArrayList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }
    private val inflater = LayoutInflater.from(context)

    // view types are the values returned by ElementItem.type()
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ElementHolder {
        // These numbers must equal the type() values of the item classes below. 9901–9906 share
        // HeaderHolder but inflate a different layout per heading level. Any other number throws.
        return when (viewType) {
            9900 -> ParagraphHolder(inflater.inflate(R.layout.z, parent, false))
            9901 -> HeaderHolder(inflater.inflate(R.layout.s, parent, false))
            9902 -> HeaderHolder(inflater.inflate(R.layout.t, parent, false))
            9903 -> HeaderHolder(inflater.inflate(R.layout.u, parent, false))
            9904 -> HeaderHolder(inflater.inflate(R.layout.v, parent, false))
            9905 -> HeaderHolder(inflater.inflate(R.layout.w, parent, false))
            9906 -> HeaderHolder(inflater.inflate(R.layout.x, parent, false))
            9907 -> UnorderedListHolder(
                inflater.inflate(
                    R.layout.A,
                    parent,
                    false
                )
            )
            9908 -> ImageHolder(inflater.inflate(R.layout.y, parent, false))
            // Placeholder rows get an empty FrameLayout and no inflated layout. They have no
            // branch in onBindViewHolder, so nothing is bound to them.
            9909 -> PlaceholderHolder(FrameLayout(parent.context))
            else -> throw IllegalArgumentException("unrecognized view type, $viewType")
        }
    }

    override fun onBindViewHolder(holder: ElementHolder, position: Int) {
        // Each cast relies on the item's class matching its type() number. For example, an item
        // reporting 9908 that is not an ImageElement throws ClassCastException here.
        when (holder) {
            is ParagraphHolder -> holder.bind(items[position] as ParagraphItem)
            is HeaderHolder -> holder.bind(items[position] as HeaderItem)
            is UnorderedListHolder -> holder.bind(items[position] as UnorderedListItem)
            is ImageHolder -> holder.bind(items[position] as ImageElement)
        }
    }

    override fun getItemCount(): Int = items.size
    /**
     * Delegating to the item keeps the item class, the view-type number and the holder chosen in
     * onCreateViewHolder in step.
     */
    override fun getItemViewType(position: Int): Int = items[position].type()

    abstract class ElementHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
    class PlaceholderHolder(itemView: View) : ElementHolder(itemView)
    /**
     * List entry that reserves a row with no content; its number 9909 selects PlaceholderHolder.
     */
    class PlaceholderType : ElementItem {
        override fun type(): Int = 9909
    }

    class ImageHolder(itemView: View) : ElementHolder(itemView) {
        private val imageView: ImageView = itemView.findViewById(android.R.id.icon)
        /**
         * The Glide future from the last bind, kept so the next bind can clear it before starting
         * a new load.
         */
        private var request: FutureTarget<Bitmap>? = null
        /**
         * URL of the most recent bind. The listener callbacks compare it with their own URL so
         * that a late result cannot overwrite a recycled row now showing another image.
         */
        private var boundUrl: String? = null
        fun bind(image: ImageElement) {
            // Shows the loading drawable first so a recycled row does not keep the previous bitmap
            // while the new one loads.
            imageView.setImageResource(R.drawable.c)
            request?.let { Glide.with(itemView).clear(it) }
            boundUrl = image.url
            // The size limit is the screen width in pixels with the height effectively unbounded,
            // scaled with FIT_CENTER so the aspect ratio is kept. submit() returns a future rather
            // than loading into the view, so the listener sets the bitmap itself.
            request = Glide.with(itemView).asBitmap().load(image.url).override(itemView.context.resources.displayMetrics.widthPixels, Int.MAX_VALUE)
                .downsample(DownsampleStrategy.FIT_CENTER).listener(object : RequestListener<Bitmap> {
                    override fun onResourceReady(
                        resource: Bitmap,
                        model: Any,
                        target: Target<Bitmap>?,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        imageView.apply {
                            if (resource != null) {
                                // The update is posted to the view's message queue, and boundUrl
                                // is checked again at the moment it runs.
                                post {
                                    if (boundUrl == image.url) applyBitmap(this, resource)
                                }
                            }
                        }
                        // Returning true tells Glide the result is handled, so Glide does nothing
                        // more with it.
                        return true
                    }

                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Bitmap>,
                        isFirstResource: Boolean
                    ): Boolean {
                        imageView.apply {
                            post {
                                if (boundUrl == image.url) showPlaceholder(this)
                            }
                        }
                        return true
                    }

                    private fun applyBitmap(iv: ImageView, res: Bitmap) {
                        (iv.layoutParams as ConstraintLayout.LayoutParams).apply {
                            // The bitmap's pixel size becomes the ratio. For example, an 800×400
                            // bitmap gives "800:400", so ConstraintLayout sizes the view at 2:1.
                            // The cast requires the image view in layout y to sit inside a
                            // ConstraintLayout.
                            dimensionRatio = "${res.width}:${res.height}"
                            // Assigning the params back makes the view request a new layout with
                            // the new ratio.
                            iv.layoutParams = this
                        }
                        iv.setImageBitmap(res)
                    }

                    private fun showPlaceholder(view: ImageView) {
                        // On failure the loading drawable c is replaced with drawable b.
                        view.setImageResource(R.drawable.b)
                    }

                }).submit()
        }
    }

    class ParagraphHolder(itemView: View) : ElementHolder(itemView) {
        private val textView: TextView = itemView.findViewById(android.R.id.text1)
        fun bind(paragraph: ParagraphItem) {
            // Compact mode turns the HTML into styled text, and trim drops surrounding whitespace
            // such as newlines left after block elements. The movement method makes links in the
            // text respond to taps.
            textView.text = HtmlCompat.fromHtml(paragraph.html, HtmlCompat.FROM_HTML_MODE_COMPACT).trim()
            textView.movementMethod = LinkMovementMethod()
        }
    }

    class UnorderedListHolder(itemView: View) : ElementHolder(itemView) {
        private val listView: LinearLayout = itemView.findViewById(android.R.id.list)
        fun bind(unorderedList: UnorderedListItem) {
            // Recycled holders still hold the rows of their previous list, so those are removed
            // first. An empty items list leaves the container empty.
            listView.removeAllViews()
            unorderedList.items.forEach {
                // Inflating with a null parent drops the root layout params from the XML, so
                // addView gives each row LinearLayout's default params.
                val view = View.inflate(itemView.context, R.layout.B, null)
                view.findViewById<TextView>(android.R.id.text1).apply {
                    text = HtmlCompat.fromHtml(
                        it,
                        HtmlCompat.FROM_HTML_MODE_COMPACT
                    ).trim()
                    movementMethod = LinkMovementMethod()
                }
                listView.addView(view)
            }
        }
    }

    class HeaderHolder(itemView: View) : ElementHolder(itemView) {
        private val titleView: TextView = itemView.findViewById(android.R.id.text1)
        private val imageView: ImageView = itemView.findViewById(android.R.id.icon)
        fun bind(header: HeaderItem) {
            // A recycled holder may have hidden the icon for an earlier header, so it is made
            // visible again before loading.
            header.imageUrl?.let {
                imageView.visibility = View.VISIBLE
                Glide.with(itemView).load(it).listener(object : RequestListener<Drawable> {
                    override fun onResourceReady(
                        resource: Drawable,
                        model: Any,
                        target: Target<Drawable>?,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        // Returning false lets Glide set the drawable into imageView as usual.
                        return false
                    }

                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>,
                        isFirstResource: Boolean
                    ): Boolean {
                        // A failed icon load hides the icon instead of leaving an empty gap.
                        imageView.visibility = View.GONE
                        return false
                    }

                }).into(imageView)
            }
            // Headers without an image URL hide the icon, which an earlier bind of this holder may
            // have shown.
            if (header.imageUrl == null) {
                imageView.visibility = View.GONE
            }
            titleView.text =
                HtmlCompat.fromHtml(
                    header.html,
                    HtmlCompat.FROM_HTML_MODE_COMPACT
                ).trim()
            titleView.movementMethod = LinkMovementMethod()
        }
    }

    class ParagraphItem(val html: String) : ElementItem {
        override fun type(): Int = 9900
    }

    /**
     * Common data for all heading levels; type() is left to Heading1–Heading6, which differ only
     * in their number and so in their layout.
     */
    abstract class HeaderItem(val html: String, val imageUrl: String?) : ElementItem

    class Heading1(html: String, imageUrl: String? = null) : HeaderItem(html, imageUrl) {
        override fun type(): Int = 9901
    }

    class Heading2(html: String, imageUrl: String? = null) : HeaderItem(html, imageUrl) {
        override fun type(): Int = 9902
    }

    class Heading3(html: String, imageUrl: String? = null) : HeaderItem(html, imageUrl) {
        override fun type(): Int = 9903
    }

    class Heading4(html: String, imageUrl: String? = null) : HeaderItem(html, imageUrl) {
        override fun type(): Int = 9904
    }

    class Heading5(html: String, imageUrl: String? = null) : HeaderItem(html, imageUrl) {
        override fun type(): Int = 9905
    }

    class Heading6(html: String, imageUrl: String? = null) : HeaderItem(html, imageUrl) {
        override fun type(): Int = 9906
    }

    class ImageElement(val url: String) : ElementItem {
        override fun type(): Int = 9908
    }

    class UnorderedListItem(val items: List<String>) : ElementItem {
        override fun type(): Int = 9907
    }

    interface ElementItem {
        fun type(): Int
    }

    companion object {
        /**
         * Shared by every caller in the process through the companion object. The first call to
         * nextId returns 1, then 2 and so on; past Int.MAX_VALUE it wraps to negative values.
         */
        private var counter: Int = 0
        fun nextId(): Int {
            counter++
            return counter
        }
    }
}
