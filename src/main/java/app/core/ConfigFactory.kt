/*
 * Supplies the fixed configuration that the thumbnails search feed view model reads.
 */
package app.core

object ConfigFactory {
    fun createConfig(): TaboolaProperties {
        // Arguments are positional, so reordering values of the same type swaps them silently.
        return TaboolaProperties(
            "Mid Article Thumbnails",
            "text",
            "search",
            "https://play.google.com/store/apps/details?id=com.example.news",
            "mix",
            "thumbs-feed-01",
            2,
            4,
            3
        )
    }
}
