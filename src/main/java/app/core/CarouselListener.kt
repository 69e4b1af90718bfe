package app.core

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding

/**
 * Hears a carousel's items: may give each item's own binding, and is told of binds, taps and long
 * presses.
 */
interface CarouselListener {
    fun createBinding(inflater: LayoutInflater, parent: ViewGroup): ViewBinding? = null

    fun onBindItem(binding: ViewBinding, item: CarouselItem, position: Int) {}

    fun onItemClick(position: Int, carouselItem: CarouselItem) {}

    fun onItemLongClick(position: Int, carouselItem: CarouselItem) {}
}
