/*
 * Data-binding adapters for the discover screen's search field and item images. Two adapters wire
 * an AutoCompleteTextView to a filterable list adapter and to a click listener that resets the
 * field after each pick. discoverItem loads an item's image URL through Glide, using letter
 * drawables built from the title as loading and error images. When the item has no URL, it draws
 * the letter drawable directly.
 */
package com.belmerix.news.lib.ui.activity.discover.bindings

import android.graphics.Color
import android.widget.AdapterView
import android.widget.AutoCompleteTextView
import android.widget.BaseAdapter
import android.widget.Filterable
import android.widget.ImageView
import androidx.databinding.BindingAdapter
import com.bumptech.glide.Glide
import com.belmerix.news.lib.ui.activity.discover.model.IDiscoverItem
import app.core.ColorPalette
import app.core.DimensionUtils
import app.core.TextDrawableFactory

object DiscoverBindingAdapters {

    /**
     * Styled letter placeholder, shown while loading and when there is no URL: bold white 14sp
     * text in a 48x48dp box, colored from the title by ColorPalette.DEFAULT.
     */
    private fun buildInitialsPlaceholder(item: IDiscoverItem): TextDrawableFactory {
        val baseBuilder = TextDrawableFactory.newBuilder()
            .rect()
            .bold()
            .fontSize(DimensionUtils.spToPx(14))
            .textColor(Color.WHITE)
            .width(DimensionUtils.dpToPx(48))
            .height(DimensionUtils.dpToPx(48))
            .endConfig()

        // First characters of up to three title tokens
        val initials = item.title
            .split(*charArrayOf())
            .mapNotNull { token -> token.takeIf { it.isNotEmpty() }?.toCharArray()?.firstOrNull() }
            .take(3)
            .joinToString("")

        return baseBuilder.buildRound(
            initials,
            ColorPalette.DEFAULT.colorFor(item.title),
            DimensionUtils.dpToPx(8)
        )
    }

    /**
     * Same letters and color as buildInitialsPlaceholder, but the builder gets no font, size or
     * color settings; Glide shows this one only on a load error.
     */
    private fun buildDefaultPlaceholder(item: IDiscoverItem): TextDrawableFactory {
        val baseBuilder = TextDrawableFactory.newBuilder()

        val initials = item.title
            .split(*charArrayOf())
            .mapNotNull { token -> token.takeIf { it.isNotEmpty() }?.toCharArray()?.firstOrNull() }
            .take(3)
            .joinToString("")

        return baseBuilder.buildRound(
            initials,
            ColorPalette.DEFAULT.colorFor(item.title),
            DimensionUtils.dpToPx(8)
        )
    }

    @JvmStatic
    @BindingAdapter("searchAdapter")
    fun <T> searchAdapter(
        autoCompleteTextView: AutoCompleteTextView,
        adapter: T
    ) where T : BaseAdapter, T : Filterable {
        // The T bound requires both BaseAdapter and Filterable, because the field filters the
        // dropdown list as the user types.
        autoCompleteTextView.setAdapter(adapter)
    }

    @JvmStatic
    @BindingAdapter("onItemClick")
    fun onItemClicked(
        autoCompleteTextView: AutoCompleteTextView,
        listener: AdapterView.OnItemClickListener
    ) {
        // Wraps the bound listener so that it runs first, while the picked text is still in the
        // field. Then the dropdown selection, focus and text are cleared, ready for a new search.
        autoCompleteTextView.onItemClickListener = AdapterView.OnItemClickListener { parent, view, position, id ->
            listener.onItemClick(parent, view, position, id)
            autoCompleteTextView.clearListSelection()
            autoCompleteTextView.clearFocus()
            autoCompleteTextView.setText(null)
        }
    }

    @JvmStatic
    @BindingAdapter("discoverItem")
    fun discoverItem(
        imageView: ImageView,
        item: IDiscoverItem
    ) {

        val ctx = imageView.context
        // targeted holds Glide's target when a URL exists and stays null otherwise, which decides
        // the branch below; requests time out after 5000 ms.
        var targeted = item.getImageUrl(ctx)?.let {
            val initialsPlaceholder = buildInitialsPlaceholder(item)
            val defaultPlaceholder = buildDefaultPlaceholder(item)

            Glide.with(imageView)
                .load(it)
                .placeholder(initialsPlaceholder)
                .fallback(initialsPlaceholder)
                .error(defaultPlaceholder)
                .timeout(5_000)
                .into(imageView)
        }

        // No image URL: show the generated placeholder directly
        if (targeted == null) {
            imageView.setImageDrawable(buildInitialsPlaceholder(item))
        }

    }

}
