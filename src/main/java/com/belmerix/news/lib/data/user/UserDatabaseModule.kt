/*
 * Gives out the shared database and its two DAOs. Each database request goes through getDatabase,
 * so all callers get one instance.
 */
package com.belmerix.news.lib.data.user

import android.content.Context
import dao.ArticleDao
import app.core.NotificationDao

class UserDatabaseModule {

    fun provideUserDatabase(context: Context): UserDatabase =
        UserDatabase.getDatabase(context)

    fun provideArticleDao(userDatabase: UserDatabase): ArticleDao = userDatabase.articleDao()

    fun provideNotificationDao(userDatabase: UserDatabase): NotificationDao = userDatabase.notificationDao()
}
