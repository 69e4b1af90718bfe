/*
 * Companion helper that sends a podcast_show_clicked event with the show's id, name and screen
 * through context.logEvent.
 */
package app.core

import android.content.Context

abstract class PodcastAnalytics {

    companion object {
        fun logPodcastShowClicked(context: Context, id: String, show: String, screenName: String) {
            context.logEvent(
                "podcast_show_clicked",
                mapOf(
                    "itunesId" to id,
                    "show" to show,
                    "screen" to screenName
                )
            )
        }
    }
}
