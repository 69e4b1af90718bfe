package com.belmerix.news.lib.activity.weather

/**
 * Implemented by the weather details host: opens the daily or the hourly detail screen.
 */
interface DetailsNavigator {
    fun showDailyDetails()
    fun showHourlyDetails()
}
