package app.core

object FeedDateUtils {

    /**
     * A podcast has a badge when its latest episode date is after the date it was last updated
     * (seen); with no such date yet, any dated podcast has one.
     */
    fun hasBadge(lastUpdated: String?, pubDate: String?): Boolean {
        val published = DateUtils2.parseDisplayDate(pubDate) ?: return false
        val updated = DateUtils2.parseDisplayDate(lastUpdated) ?: return true
        return published.after(updated)
    }
}
