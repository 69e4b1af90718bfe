/*
 * Orders category-to-games map entries alphabetically by their string key, ignoring the game
 * lists.
 */
package com.belmerix.news.lib.ui.activity.games

import com.belmerix.launcher3.games.Game
import kotlin.comparisons.compareValues

class EntryKeyComparator : Comparator<Map.Entry<String, List<Game>>> {

    override fun compare(entry1: Map.Entry<String, List<Game>>, entry2: Map.Entry<String, List<Game>>): Int = compareValues(entry1.key, entry2.key)
}
