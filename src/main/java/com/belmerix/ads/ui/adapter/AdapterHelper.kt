package com.belmerix.ads.ui.adapter

/**
 * Places ad rows among the rows of an adapter: the first at firstAdPosition, then one every
 * repeatingAdInterval rows (positions counted in the combined list). An interval of zero or less
 * places only the first. No ad goes after the last item. For example, 5 items with (2, 3) give
 * item, item, ad, item, item, ad, item.
 */
class AdapterHelper(private val firstAdPosition: Int, private val repeatingAdInterval: Int) {

    fun isAdPosition(position: Int): Boolean = when {
        position < firstAdPosition -> false
        repeatingAdInterval <= 0 -> position == firstAdPosition
        else -> (position - firstAdPosition) % repeatingAdInterval == 0
    }

    /**
     * The number of ad rows before the given position of the combined list.
     */
    private fun adsBefore(position: Int): Int = when {
        position <= firstAdPosition -> 0
        repeatingAdInterval <= 0 -> 1
        else -> (position - firstAdPosition - 1) / repeatingAdInterval + 1
    }

    /**
     * @return the item index shown at the given position of the combined list
     */
    fun shiftedPosition(position: Int): Int = position - adsBefore(position)

    /**
     * @return the row count of the combined list for the given item count
     */
    fun shiftedCount(count: Int): Int {
        var total = count
        var adPosition = firstAdPosition
        while (adPosition < total) {
            total++
            if (repeatingAdInterval <= 0) break
            adPosition += repeatingAdInterval
        }
        return total
    }
}
