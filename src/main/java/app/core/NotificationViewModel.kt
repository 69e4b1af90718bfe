package app.core

import androidx.databinding.BaseObservable
import com.belmerix.news.lib.R
import com.belmerix.news.lib.data.user.model.NewsNotification

/**
 * One row of the notifications tab: the notification the user was shown.
 */
data class NotificationViewModel(val notification: NewsNotification) : BaseObservable(), LayoutIdProvider {
    override fun getLayoutId(): Int = R.layout.fragment_news_notifications_notification_item
}
