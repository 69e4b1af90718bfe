/*
 * Shows one country's medal tally as a list row and opens that country's detail screen when
 * tapped. bind builds three text drawables, one each for the gold, silver and bronze counts, each
 * on its own fixed background colour and with text in the theme's primary text colour. onClick
 * passes the same MedalCount to CountryMedalsActivity.start.
 */
package com.belmerix.topic.widget.binding

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.view.View

import androidx.annotation.ColorInt
import androidx.annotation.Keep
import androidx.databinding.BaseObservable

import app.core.BindingTarget
import app.core.BindingViewHolder
import app.core.DimensionUtils
import app.core.LayoutIdProvider
import app.core.OlympicMedalsCountryItemBinding
import app.core.TextDrawableFactory

import com.belmerix.topic.widget.model.MedalCount
import com.belmerix.topic.widget.olympics.medals.R
import com.belmerix.topic.widget.ui.CountryMedalsActivity

@Keep
class OlympicMedalsCountryItem(private val context: Context, val medalCount: MedalCount) : BaseObservable(), LayoutIdProvider, BindingTarget {
  override fun getLayoutId(): Int = R.layout.olympic_medals_country_item

  /**
   * This getter reads the theme on every access, so each bind reads it three times. It falls back
   * to white when the attribute does not resolve. recycle must come after getColor, because the
   * TypedArray cannot be read once it is released.
   */
  private val textColorPrimary: Int
    get() {
      val typedValue = context.obtainStyledAttributes(intArrayOf(android.R.attr.textColorPrimary))
      @ColorInt val color = typedValue.getColor(0, Color.WHITE)
      typedValue.recycle()
      return color
    }

  /**
   * The binding must come from the olympic_medals_country_item layout; otherwise the cast throws
   * ClassCastException. The three drawables differ only in their text and background: the gold
   * count goes to badgeImage, silver to arrowImage and bronze to imageView. For example, gold = 3
   * makes a drawable labelled "3".
   */
  override fun bind(holder: BindingViewHolder) {
    (holder.binding as OlympicMedalsCountryItemBinding).badgeImage.setImageDrawable(
        TextDrawableFactory.getInstance().shapes().builder()
            .typeface(Typeface.MONOSPACE)
            .textColor(textColorPrimary)
            .size(DimensionUtils.toPixels(1))
            .build()
            .createDrawable(medalCount.gold.toString(), Color.parseColor("#FFD700")))
    (holder.binding as OlympicMedalsCountryItemBinding).arrowImage.setImageDrawable(
        TextDrawableFactory.getInstance().shapes().builder()
            .typeface(Typeface.MONOSPACE)
            .textColor(textColorPrimary)
            .size(DimensionUtils.toPixels(1))
            .build()
            .createDrawable(medalCount.silver.toString(), Color.parseColor("#C0C0C0")))
    (holder.binding as OlympicMedalsCountryItemBinding).imageView.setImageDrawable(
        TextDrawableFactory.getInstance().shapes().builder()
            .typeface(Typeface.MONOSPACE)
            .textColor(textColorPrimary)
            .size(DimensionUtils.toPixels(1))
            .build()
            .createDrawable(medalCount.bronze.toString(), Color.parseColor("#CD7F32")))
  }

  /**
   * Does nothing if the view or its context is null.
   */
  fun onClick(view: View?) {
    view?.context?.let { CountryMedalsActivity.start(it, medalCount) }
  }
}
