package app.core

import androidx.lifecycle.ViewModel

/**
 * Holds the topic and article DAOs for a screen's news tracking; adds no state of its own.
 */
class NewsTrackingViewModel(val newsTopicDao: NewsTopicDao, val newsArticleDao: NewsArticleDao) : ViewModel() {

}
