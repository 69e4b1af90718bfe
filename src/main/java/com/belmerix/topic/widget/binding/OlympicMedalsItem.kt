/*
 * Wraps a list of country tallies as a single list item that holds its own nested adapter. init
 * turns each MedalCount into an OlympicMedalsCountryItem and loads them into a BindingItemAdapter.
 * bind only adds a horizontal divider to the nested RecyclerView.
 */
package com.belmerix.topic.widget.binding

import android.content.Context

import androidx.annotation.Keep
import androidx.databinding.BaseObservable
import androidx.recyclerview.widget.DividerItemDecoration

import app.core.BindingItemAdapter
import app.core.BindingTarget
import app.core.BindingViewHolder
import app.core.LayoutIdProvider
import app.core.OlympicMedalsListBinding

import com.belmerix.topic.widget.model.MedalCount
import com.belmerix.topic.widget.olympics.medals.R

@Keep
class OlympicMedalsItem(context: Context, val medalCounts: List<MedalCount>) : BaseObservable(), LayoutIdProvider, BindingTarget {
  val adapter: BindingItemAdapter
  override fun getLayoutId(): Int = R.layout.olympic_medals_list

  override fun bind(holder: BindingViewHolder) {
    // Rebinding the same RecyclerView would stack a new divider each time, so one is added only
    // while it has no decorations.
    if ((holder.binding as OlympicMedalsListBinding).recyclerView.itemDecorationCount == 0) {
      (holder.binding as OlympicMedalsListBinding).recyclerView.addItemDecoration(DividerItemDecoration((holder.binding as OlympicMedalsListBinding).root.context, DividerItemDecoration.HORIZONTAL))
    }
  }

  override
  /**
   * Two items are equal when their tallies match element by element, whatever context they were
   * built with.
   */
  fun equals(other: Any?): Boolean {
    return if (other !is OlympicMedalsItem) {
      false
    } else medalCounts.size == other.medalCounts.size &&
        medalCounts.equals(other.medalCounts)
  }

  override
  /**
   * Every instance returns the same hash. This agrees with equals, but all instances land in one
   * hash bucket.
   */
  fun hashCode(): Int {
    return OlympicMedalsItem::class.java.hashCode()
  }

  /**
   * Runs once at construction. A later change to medalCounts is not reflected in adapter.
   */
  init {
    val vm = BindingItemAdapter()
    vm.setItems(medalCounts.map {
      OlympicMedalsCountryItem(context, it)
    }.toList())
    adapter = vm
  }
}
