/*
 * Connects the data source to the process-wide service: getNewsCatcherApis returns the cached
 * service, and createDataSource wraps it in a new data source on each call.
 */
package com.belmerix.news.lib.api.network

import android.content.Context
import com.belmerix.news.lib.api.network.NewsCatcherApi.NewsCatcherService
import app.core.NewsDataSource

class NewsCatcherDataSourceProvider {
    fun getNewsCatcherApis(context: Context): NewsCatcherService =
        NewsCatcherApi.getService(context)

    fun createDataSource(
        newsCatcherApis: NewsCatcherService,
    ): NewsDataSource = NewsCatcherDataSource(
        newsCatcherApis
    )
}
