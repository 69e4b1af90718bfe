/*
 * Runs as a scheduled job that asks NotificationScheduler to schedule the next notification,
 * requesting a retry only if that call throws.
 */
package com.belmerix.news.lib.service

import android.app.job.JobParameters
import android.app.job.JobService
import app.core.NotificationScheduler

class KeepAliveService : JobService() {
    companion object {}

    override fun onStartJob(params: JobParameters?): Boolean {
        try {
            NotificationScheduler.scheduleNextNotification(applicationContext)
            jobFinished(params, false)
        } catch (e: Exception) {
            jobFinished(params, true)
        }
        return true
    }

    /**
     * Returning true asks the system to reschedule the job if it is stopped early.
     */
    override fun onStopJob(params: JobParameters?): Boolean {
        return true
    }
}
