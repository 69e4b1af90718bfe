/*
 * Keeps saved articles, article history and notifications available through local DAOs, and copies
 * saved articles and user feeds to and from per-user Firestore collections. Backup reads the
 * remote collection, then one write batch deletes each document it read and writes each local row.
 * Restore reads the collection and inserts the mapped rows locally. Each remote or write call
 * launches on viewModelScope with Dispatchers.IO and posts a Result to a fresh LiveData, so
 * callers must observe the returned object to learn the outcome.
 */
package com.belmerix.news.lib.activity

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.firebase.auth.ktx.auth
import com.google.firebase.firestore.CollectionReference
import com.google.firebase.firestore.QuerySnapshot
import com.google.firebase.firestore.WriteBatch
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.firestore.ktx.toObject
import com.google.firebase.ktx.Firebase
import com.belmerix.news.lib.model.RssFeed
import com.belmerix.news.lib.model.UserRssFeed
import com.belmerix.news.lib.data.user.model.ArticleEntry
import com.belmerix.news.lib.data.user.model.NewsNotification
import com.belmerix.news.lib.forums.model.ForumUser
import app.core.FirestoreCollections as CommentCollectionResolver
import app.core.BlockedUsersPrefs as ForumBlocks
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import dao.ArticleDao as ArticleEntryDao
import app.core.NotificationDao as NewsNotificationDao
import com.belmerix.news.lib.data.FeedDao as RssFeedDao
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await

/**
 * Hilt supplies the application context, which is used only for the blocked-user preferences.
 */
@HiltViewModel
class MyNewsViewModel @Inject constructor(
    @param:ApplicationContext
    private val context: Context,
    private val rssFeedDao: RssFeedDao,
    private val articleEntryDao: ArticleEntryDao,
    private val newsNotificationDao: NewsNotificationDao
) : ViewModel() {

    /**
     * Runs in the background and reports nothing back, so callers cannot tell when or whether the
     * insert happened.
     */
    fun addArticleEntry(entry: ArticleEntry) {
        viewModelScope.launch(Dispatchers.IO) { articleEntryDao.insert(entry) }
    }

    /**
     * With no signed-in user this posts a success holding null, the same value a finished backup
     * posts; a failed read or commit posts a failure instead.
     */
    fun backupSavedArticles(): LiveData<Result<Void?>> {
        val liveData = MutableLiveData<Result<Void?>>()
        viewModelScope.launch(Dispatchers.IO) {
            liveData.postValue(runCatching {
                val user = Firebase.auth.currentUser ?: return@runCatching null
                val ref = CommentCollectionResolver.favoriteArticles(user)

                // The read must finish first so the batch can queue a delete for every document
                // already stored remotely.
                val snapshot = ref.get().await()
                // Deletes and writes share one batch, so Firestore commits them together: the
                // remote collection is either fully replaced or left unchanged.
                Firebase.firestore.runBatch { batch -> replaceSavedArticles(snapshot, ref, batch) }
                    .await()
                null
            })
        }
        return liveData
    }

    // Deletes the remote documents and writes the local saved articles in their place.
    private fun replaceSavedArticles(
        snapshot: QuerySnapshot,
        reference: CollectionReference,
        batch: WriteBatch
    ) {
        for (snapshot1 in snapshot.documents) batch.delete(snapshot1.reference)
        for (entry in articleEntryDao.loadSavedArticles()) batch.set(reference.document(), entry)
    }

    fun backupUserFeeds(): LiveData<Result<Void?>> {
        val liveData = MutableLiveData<Result<Void?>>()
        viewModelScope.launch(Dispatchers.IO) {
            liveData.postValue(runCatching {
                val user = Firebase.auth.currentUser ?: return@runCatching null
                val ref = CommentCollectionResolver.favoriteSources(user)

                val snapshot = ref.get().await()
                Firebase.firestore.runBatch { batch -> replaceUserFeeds(snapshot, ref, batch) }
                    .await()
                null
            })
        }

        return liveData
    }

    // Deletes the remote documents and writes the local feeds in their place.
    private fun replaceUserFeeds(
        snapshot: QuerySnapshot,
        reference: CollectionReference,
        batch: WriteBatch
    ) {
        for (snapshot1 in snapshot.documents) batch.delete(snapshot1.reference)
        // Feeds come from getFeeds(2) and are written the same way as saved articles.
        for (feed in rssFeedDao.getFeeds(2)) batch.set(reference.document(), feed)
    }

    /**
     * The Result carries whatever set addBlockedUid returns, and any exception it throws becomes a
     * failure.
     */
    fun blockForumUser(forumUser: ForumUser): LiveData<Result<Set<String?>?>> {
        val liveData = MutableLiveData<Result<Set<String?>?>>()
        viewModelScope.launch(Dispatchers.IO) {
            liveData.postValue(runCatching { ForumBlocks.addBlockedUid(context, forumUser.uid) })
        }

        return liveData
    }

    fun clearArticleHistory() {
        viewModelScope.launch(Dispatchers.IO) { articleEntryDao.clearHistory() }
    }

    /**
     * Returned as-is from the DAO; no coroutine is launched here.
     */
    fun getSavedArticles(): LiveData<MutableList<ArticleEntry>?> {
        return articleEntryDao.getSavedArticles()
    }

    fun getNewsNotifications(): LiveData<MutableList<NewsNotification?>?> {
        return newsNotificationDao.getNotifications()
    }

    fun getArticleEntries(): LiveData<MutableList<ArticleEntry?>?> {
        return articleEntryDao.getArticleEntries()
    }

    fun removeArticleEntry(entry: ArticleEntry) {
        viewModelScope.launch(Dispatchers.IO) { articleEntryDao.delete(entry) }
    }

    fun restoreSavedArticles(): LiveData<Result<LongArray?>> {
        val liveData = MutableLiveData<Result<LongArray?>>()
        viewModelScope.launch(Dispatchers.IO) {
            liveData.postValue(runCatching {
                // Signed out, this posts an empty array rather than null, unlike restoreUserFeeds.
                val user = Firebase.auth.currentUser ?: return@runCatching LongArray(0)

                val snapshot = CommentCollectionResolver.favoriteArticles(user).get().await()
                val entries: MutableList<ArticleEntry> = ArrayList()

                for (doc in snapshot.documents) {
                    // Documents that map to null are skipped rather than inserted.
                    val entry = doc.toObject<ArticleEntry>()
                    if (entry != null) {
                        entries.add(entry)
                    }
                }

                // A null from insertAll is turned into an empty array, so a success here never
                // holds null.
                articleEntryDao.insertAll(entries) ?: LongArray(0)
            })
        }

        return liveData
    }

    fun restoreUserFeeds(): LiveData<Result<LongArray?>?> {
        val liveData = MutableLiveData<Result<LongArray?>?>()
        viewModelScope.launch(Dispatchers.IO) {
            liveData.postValue(runCatching {
                val user = Firebase.auth.currentUser ?: return@runCatching null

                val snapshot = CommentCollectionResolver.favoriteSources(user).get().await()
                val feeds: MutableList<RssFeed> = ArrayList()

                for (doc in snapshot.documents) {
                    // Fields are read by name; a missing "id" becomes 0, while missing name, url
                    // or icon pass through as null.
                    val feed =
                        UserRssFeed(doc.getLong("id") ?: 0, doc.getString("name"), doc.getString(
                            "url"
                        ), doc.getString("icon"))
                    // fetchDate and widget are set after construction because the constructor
                    // takes only id, name, url and icon.
                    feed.fetchDate = doc.getDate("fetchDate")
                    feed.widget = doc.getString("widget")
                    feeds.add(feed)
                }

                // The ids insertAll returns are converted to a LongArray for the Result.
                rssFeedDao.insertAll(feeds).toLongArray()
            })
        }

        return liveData
    }

    /**
     * Mirrors blockForumUser, posting the set that removeBlockedUid returns or a failure.
     */
    fun unblockForumUser(forumUser: ForumUser): LiveData<Result<Set<String?>?>> {
        val liveData = MutableLiveData<Result<Set<String?>?>>()
        viewModelScope.launch(Dispatchers.IO) {
            liveData.postValue(runCatching { ForumBlocks.removeBlockedUid(context, forumUser.uid) })
        }

        return liveData
    }
}
