package com.belmerix.news.lib.util

import android.app.Activity
import android.content.Context
import com.google.android.play.core.review.ReviewManagerFactory

/**
 * Asks the store for an in-app review (Play's review flow); the store decides whether one shows.
 */
class AppReviewService(context: Context) {

    private val reviewManager = ReviewManagerFactory.create(context.applicationContext)

    fun requestReview(activity: Activity) {
        reviewManager.requestReviewFlow().addOnCompleteListener { task ->
            if (task.isSuccessful) {
                reviewManager.launchReviewFlow(activity, task.result)
            }
        }
    }
}
