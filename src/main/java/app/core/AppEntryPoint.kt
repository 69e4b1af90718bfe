/*
 * Lets code outside Hilt injection pull the three news DAOs from the singleton component.
 */
package app.core

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@EntryPoint
@InstallIn(SingletonComponent::class)
interface AppEntryPoint {
    val newsTopicDao: NewsTopicDao
    val newsSourceDao: NewsSourceDao
    val newsArticleDao: NewsArticleDao
}
