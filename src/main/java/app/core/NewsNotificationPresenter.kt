package app.core

import android.content.Context
import com.belmerix.news.lib.data.user.UserDatabase
import com.belmerix.news.lib.data.user.model.NewsNotification

/**
 * Lists a posted push notification among the user's notifications (My News), as
 * NotificationService does for the ones it posts itself. The insert runs on the calling thread,
 * which must not be the main thread.
 */
object NewsNotificationPresenter {

    fun present(context: Context, notification: NewsNotification) {
        UserDatabase.getDatabase(context).notificationDao().insert(notification)
    }
}
