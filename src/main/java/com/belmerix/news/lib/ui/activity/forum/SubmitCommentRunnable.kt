/*
 * Runnable wrapper that calls the activity's onCommentSubmitted when run.
 */
package com.belmerix.news.lib.ui.activity.forum

internal class SubmitCommentRunnable(private val activity: DocCommentsListActivity) : Runnable {
    override fun run() = activity.onCommentSubmitted()
}
