/*
 * Holds placement settings: names, page type and URL, mode, start index, repeat count and count.
 */
package app.core

data class TaboolaProperties(
    val placementName: String,
    private val sourceType: String,
    val pageType: String,
    val pageUrl: String,
    private val targetType: String,
    val mode: String,
    val startIndex: Int,
    val repeatCount: Int,
    val count: Int
)
