/*
 * Lets code outside Hilt injection fetch NotificationDao from the singleton component.
 */
package app.core

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@EntryPoint
@InstallIn(SingletonComponent::class)
interface NotificationDaoEntryPoint {
    fun getNotificationDao(): NotificationDao
}
