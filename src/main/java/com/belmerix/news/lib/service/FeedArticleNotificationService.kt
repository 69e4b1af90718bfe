/*
 * Posts news notifications from background work, either one article or a grouped briefing of
 * recent stories. Callers use the companion functions to enqueue unique one-time work whose input
 * data names an action. doWork reads that action and routes to the single-article or group path.
 * Both paths read feeds and entries through the two DAOs and post through the system notification
 * manager. The single-article path also keeps a rotating id counter in preferences and marks the
 * posted entry as seen.
 */
package com.belmerix.news.lib.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Spanned
import android.text.SpannedString

import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.app.TaskStackBuilder
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.hilt.work.HiltWorker
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import com.belmerix.launcher3.ext.isEnabled
import app.core.logEvent
import com.belmerix.launcher3.ext.prefs
import com.belmerix.launcher3.network.GlideProvider
import com.belmerix.news.lib.R
import com.belmerix.news.lib.ui.activity.custom.CustomContentActivity
import com.belmerix.news.lib.data.FeedDao
import com.belmerix.news.lib.data.FeedEntryDao
import com.belmerix.news.lib.activity.FeedArticleActivity
import com.belmerix.news.lib.model.FeedEntry
import com.belmerix.news.lib.model.RssFeed

import dagger.assisted.Assisted
import dagger.assisted.AssistedInject

import java.util.Calendar
import java.util.concurrent.TimeUnit

import common.ArticleNotification
import common.Logger
import app.core.DebugChecks
import app.core.NetworkUtils

/**
 * Runs as a Hilt-injected CoroutineWorker, so WorkManager constructs it with the context and
 * parameters, and Hilt supplies the DAOs. All work happens inside doWork on the worker's
 * coroutine, so the blocking DAO and image calls stay off the main thread.
 */
@HiltWorker
class FeedArticleNotificationService @AssistedInject constructor(
  @Assisted appContext: Context,
  @Assisted workerParams: WorkerParameters,
  private val rssFeedDao: FeedDao, private val feedEntryDao: FeedEntryDao
) : CoroutineWorker(appContext, workerParams) {

  companion object {

    /**
     * Queues the briefing under its own unique name. With REPLACE, a second call cancels a
     * still-pending or running briefing request instead of adding another. It needs a network
     * connection and a battery that is not low, and retries back off linearly from five minutes.
     */
    fun enqueueArticleGroup(context: Context) {
      WorkManager.getInstance(context).enqueueUniqueWork(
          ACTION_POST_ARTICLE_GROUP, ExistingWorkPolicy.REPLACE,
          OneTimeWorkRequest.Builder(FeedArticleNotificationService::class.java)
              .setBackoffCriteria(BackoffPolicy.LINEAR, 5, TimeUnit.MINUTES)
              .setConstraints(Constraints.Builder()
                  .setRequiredNetworkType(NetworkType.CONNECTED)
                  .setRequiresCharging(false)
                  .setRequiresStorageNotLow(false)
                  .setRequiresBatteryNotLow(true)
                  .apply {
                    // setRequiresDeviceIdle exists only from API 23, so older devices skip it.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                      setRequiresDeviceIdle(false)
                    }
                  }
                  .build()
              )
              .setInputData(
                  Data.Builder()
                      .putString(KEY_ACTION, ACTION_POST_ARTICLE_GROUP)
                      .build()
              )
              .build()
      )
    }

    /**
     * Queues one article notification under a unique name separate from the briefing, so the two
     * never replace each other. Every parameter may be null: a missing entry makes the worker pick
     * a fallback, and missing channel values are derived from the feed at run time.
     */
    fun enqueueArticle(
      context: Context,
      channelId: String? = null,
      channelName: String? = null,
      feedEntry: FeedEntry? = null
    ) {
      WorkManager.getInstance(context).enqueueUniqueWork(
          ACTION_POST_ARTICLE, ExistingWorkPolicy.REPLACE,
          OneTimeWorkRequest.Builder(FeedArticleNotificationService::class.java)
              .setBackoffCriteria(BackoffPolicy.LINEAR, 5, TimeUnit.MINUTES)
              .setConstraints(Constraints.Builder()
                  .setRequiredNetworkType(NetworkType.CONNECTED)
                  .setRequiresCharging(false)
                  .setRequiresStorageNotLow(false)
                  .setRequiresBatteryNotLow(true)
                  .apply {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                      setRequiresDeviceIdle(false)
                    }
                  }
                  .build()
              )
              .setInputData(
                  Data.Builder()
                      .putString(KEY_ACTION, ACTION_POST_ARTICLE)
                      .putString(KEY_CHANNEL_ID, channelId)
                      .putString(KEY_CHANNEL_NAME, channelName)
                      .apply {
                        // The entry travels as Gson JSON because WorkManager Data holds only
                        // primitive values and strings, and postArticleNotification parses it back
                        // with the same class.
                        if (feedEntry != null) {
                          putString(KEY_FEED_ENTRY, Gson().toJson(feedEntry))
                        }
                      }
                      .build()
              )
              .build()
      )
    }
  }

  /**
   * Any exception from either path is logged and reported, and the work is then retried under the
   * backoff set at enqueue time. An unknown or absent action fails without retry.
   */
  override suspend fun doWork(): Result {
    return try {
      val action = inputData.getString(KEY_ACTION)
      // When neither isEnabled nor DebugChecks.isEnabled holds for the context, the work ends as a
      // success, so nothing is posted and nothing is retried.
      if (!applicationContext.run { isEnabled || DebugChecks.isEnabled(this) }) {
        return Result.success()
      }
      when (action) {
        ACTION_POST_ARTICLE_GROUP -> {
          postArticleGroupNotification()
          Result.success()
        }
        ACTION_POST_ARTICLE -> {
          postArticleNotification()
          return Result.success()
        }
        else -> Result.failure()
      }
    } catch (e: Exception) {
      Logger.log("doWork: error posting notification, ${e.message}")
      FirebaseCrashlytics.getInstance().recordException(
          RuntimeException("error posting notification", e))
      Result.retry()
    }
  }

  /**
   * Resolves the entry, channel and id, then builds and posts one notification. It does nothing
   * when no entry is passed in and the fallback search also finds none.
   */
  private fun postArticleNotification() {
    val inputFeedEntry = inputData.getString(KEY_FEED_ENTRY)
        ?.let { json -> Gson().fromJson(json, FeedEntry::class.java) }
    val feedEntry = inputFeedEntry ?: findFallbackEntry()
    if (feedEntry != null) {
      val feed = rssFeedDao.getFeedById(feedEntry.feedId)
      // Channel name precedence is the input value, then the feed's name, then the headline string
      // resource.
      val channelName = inputData.getString(KEY_CHANNEL_NAME)
          ?: feed?.name ?: applicationContext.getString(R.string.notif_reason_headline)
      // Without an input id, the id is derived from the name, e.g. "World News" becomes
      // "world-news".
      val channelId = inputData.getString(KEY_CHANNEL_ID) ?: channelName.lowercase()
          .replace(" ", "-")
      val notification = ArticleNotification(channelId, channelName, feedEntry)
      val notificationManager = NotificationManagerCompat.from(applicationContext)

      // Channels exist only from Android O, so earlier versions skip channel creation.
      if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
        notification.createChannel(applicationContext, notificationManager)
      }

      // Without a fixed id, rotate through ids 100..110
      val notificationId = if (notification.notificationId > 0) {
        notification.notificationId
      } else {
        // The counter in prefs runs 0 to 10 and wraps. A stored 0 gives id 100 and stores 1, and a
        // stored 10 gives id 110 and stores 0. This cycles through eleven slots, so the oldest is
        // overwritten rather than notifications piling up.
        val i = applicationContext.prefs().getInt(
            "launcher.next_notif_id", 0)
        applicationContext.prefs().putInt(
            "launcher.next_notif_id", if (i >= 10) 0 else i + 1)
        100 + i
      }
      // The plain notification is used for a feed with id -1 or an entry lacking source or
      // sourceUrl. Otherwise save and exclude-source actions are attached. Both actions carry
      // notificationId along with the entry.
      val builtNotification =
          if ((feed != null && feed.id == -1L) || feedEntry.source.isNullOrEmpty() || feedEntry.sourceUrl.isNullOrEmpty()) {
            notification.build(applicationContext)
          } else {
            val saveAction = NotificationCompat.Action.Builder(
                R.drawable.ic_save_white_24dp,
                applicationContext.getString(R.string.notification_action_save_article),
                FeedArticleNotificationActivity.createSaveArticleIntent(
                    applicationContext, notificationId, feedEntry)
            ).build()
            val excludeSourceAction = NotificationCompat.Action.Builder(
                R.drawable.ic_block_white_24dp,
                applicationContext.getString(R.string.notification_action_exclude_source),
                FeedArticleNotificationActivity.createExcludeSourceIntent(
                    applicationContext, notificationId, feedEntry)
            ).build()
            notification.buildWithActions(applicationContext, arrayOf(saveAction, excludeSourceAction))
          }

      // The entry is marked seen only after notify returns. If anything earlier throws, the entry
      // stays unseen and doWork schedules a retry.
      notificationManager.notify(notificationId, builtNotification)
      feedEntry.isSeen = true
      feedEntryDao.update(feedEntry)
      applicationContext.logEvent("enticement_posted")
    }
  }

  /**
   * Builds a grouped briefing from the newest entries of the top-stories and local feeds. Each
   * entry gets its own child notification with ids from 151, and a summary with id 150 holds an
   * inbox line per entry.
   */
  private fun postArticleGroupNotification() {
    val channelId = applicationContext.getString(R.string.notif_channel_id_morning_briefing)
    val channelName = applicationContext.getString(R.string.notif_channel_name_morning_briefing)
    applicationContext.run {
      val topStoriesId = rssFeedDao.getFeedIdByName(getString(R.string.feed_title_top_stories))
      val localId = rssFeedDao.getFeedIdByName(getString(R.string.feed_title_local))
      val feedIds = longArrayOf(topStoriesId, localId)
      // The cutoff is the current time minus one calendar day, and at most five entries are
      // requested.
      val threshold = Calendar.getInstance().apply {
        add(Calendar.DAY_OF_MONTH, -1)
      }.timeInMillis
      val feedEntries = feedEntryDao.getNewestEntries(feedIds, threshold, 5)
      val notificationManager =
          getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        // The low-importance channel is silent, has no badge, lights or vibration, and is fully
        // visible on the lock screen. Re-creating it on each run with the same id is harmless.
        val notificationChannel =
            NotificationChannel(
                channelId,
                channelName,
                NotificationManager.IMPORTANCE_LOW
            )
        notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC)
        notificationChannel.setSound(null, null)
        notificationChannel.setShowBadge(false)
        notificationChannel.enableLights(false)
        notificationChannel.enableVibration(false)
        notificationManager.createNotificationChannel(notificationChannel)
      }
      val notifications = ArrayList<Notification>()
      val inboxStyle = NotificationCompat.InboxStyle()
      // The variable is overwritten on each pass, so the summary ends up showing the text of the
      // last entry in the list.
      var contentText: Spanned? = null
      feedEntries.forEach { feedEntry ->
        val feed = rssFeedDao.getFeedById(feedEntry.feedId)!!
        val contentTitle = SpannedString(feed.name)
        contentText = HtmlCompat.fromHtml(feedEntry.title
            ?: "", HtmlCompat.FROM_HTML_MODE_LEGACY)
        inboxStyle.addLine(contentText)

        // Each child's content and delete intents use the entry id as request code, so the
        // PendingIntents of different entries stay distinct.
        val notify = createNotificationBuilder(channelId)
            .setContentTitle(contentTitle)
            .setContentText(contentText)
            .setContentIntent(
                createContentIntent(feedEntry.id.toInt(), feed, feedEntry))
            .setDeleteIntent(
                FeedArticleNotificationReceiver.createDismissIntent(
                    this, feedEntry.id.toInt(), feed, feedEntry))
            .setGroup(channelId)

        addBigPictureStyle(notify, feedEntry.imageUrl, contentTitle, contentText)
        notifications.add(notify.build())
      }

      // The summary is posted only when at least one child exists, and always after the children,
      // all under the same group key.
      if (notifications.isNotEmpty()) {
        notifications.forEachIndexed { index, notification ->
          notificationManager.notify(151 + index, notification)
        }
        val notify = createNotificationBuilder(channelId)
            .setContentTitle(channelName)
            .setContentText(contentText)
            .setContentIntent(createContentIntent(150, null, null))
            .setDeleteIntent(
                FeedArticleNotificationReceiver.createDismissIntent(this, 150, null, null))
            .setStyle(inboxStyle)
            .setGroupSummary(true)
            .setGroup(channelId)
        notificationManager.notify(150, notify.build())
      }
    }
  }

  /**
   * Searches tiers with a widening cutoff, and the calendar is moved back cumulatively. First it
   * scans feeds that have entries, except top stories, at now minus 12 hours. Then it tries the
   * local feed at minus 24 hours, and then all feeds except top stories, in random order, at minus
   * 96 hours. Last, it takes the newest entry of any feed with that same 96-hour cutoff.
   */
  private fun findFallbackEntry(): FeedEntry? {
    val calendar = Calendar.getInstance().apply {
      add(Calendar.HOUR_OF_DAY, -12)
    }
    val topStoriesId = rssFeedDao.getFeedIdByName(applicationContext.getString(R.string.feed_title_top_stories))
    var fallbackEntry: FeedEntry? = null
    // Feeds are tried in the order the DAO returns them, and the first feed with a match wins.
    for (feedId in feedEntryDao.getFeedIds()) {
      if (feedId != topStoriesId) {
        val feedEntry =
            feedEntryDao.getNewestEntryForFeed(feedId, calendar.time)
        if (feedEntry != null) {
          fallbackEntry = feedEntry
          break
        }
      }
    }
    // Widen the time window step by step until an entry is found
    if (fallbackEntry == null) {
      calendar.add(Calendar.HOUR_OF_DAY, -12)
      val localId = rssFeedDao.getFeedIdByName(applicationContext.getString(R.string.feed_title_local))
      // getFeedIdByName returning a value of zero or less skips this tier.
      if (localId > 0) {
        fallbackEntry =
            feedEntryDao.getNewestEntryForFeed(localId, calendar.time)
      }
    }
    if (fallbackEntry == null) {
      // Three days are added to the 24 hours already subtracted, putting the cutoff at 96 hours
      // back.
      calendar.add(Calendar.DAY_OF_YEAR, -3)
      // Shuffling spreads the pick across feeds instead of always favouring the first one listed.
      for (feedId in rssFeedDao.getAllFeedIds().filter { it != topStoriesId }.shuffled()) {
        val feedEntry =
            feedEntryDao.getNewestEntryForFeed(feedId, calendar.time)
        if (feedEntry != null) {
          fallbackEntry = feedEntry
          break
        }
      }
    }
    // This last tier still returns null when no entry matches the 96-hour cutoff.
    if (fallbackEntry == null) {
      fallbackEntry =
          feedEntryDao.getNewestEntry(calendar.time)
    }
    return fallbackEntry
  }

  /**
   * These are the shared settings for every briefing notification. It alerts only once, is
   * cancelled on tap, is silent, has no timestamp, and is tinted with the accent colour.
   */
  private fun createNotificationBuilder(channelId: String) =
      NotificationCompat.Builder(applicationContext, channelId)
          .setOnlyAlertOnce(true)
          .setAutoCancel(true)
          .setShowWhen(false)
          .setSound(null)
          .setColorized(true)
          .setColor(ContextCompat.getColor(applicationContext, R.color.colorAccent))
          .setSmallIcon(R.drawable.ic_stat_logo)
          .setGroup(channelId)

  /**
   * Builds a back stack whose root is CustomContentActivity, carrying the feed extra, which is
   * null for the summary. The article screen is pushed on top when an entry is given.
   * FLAG_UPDATE_CURRENT refreshes extras for a reused request code, and FLAG_IMMUTABLE keeps the
   * intent unchangeable by receivers.
   */
  private fun createContentIntent(requestCode: Int, feed: RssFeed?, feedEntry: FeedEntry?) =
      TaskStackBuilder.create(applicationContext)
          .addNextIntent(
              Intent(applicationContext, CustomContentActivity::class.java)
                  .putExtra("feed", feed))
          .apply {
            if (feedEntry != null) {
              // Any failure while building the article intent is swallowed, leaving only
              // CustomContentActivity on the stack.
              runCatching {
                // Links containing that substring open in a Custom Tab. All others open
                // FeedArticleActivity with an empty bundle.
                val builder = if (feedEntry.link?.contains("articles.example") == true) {
                  CustomTabsIntent.Builder()
                      .build()
                      .intent
                      .setData(Uri.parse(feedEntry.link))
                } else {
                  FeedArticleActivity.createIntent(applicationContext, feedEntry, Bundle(), true)
                }
                addNextIntent(builder)
              }
            }
          }
          .getPendingIntent(requestCode, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)

  @Suppress("DEPRECATION")
  private fun addBigPictureStyle(
    notify: NotificationCompat.Builder, imageLink: String?, contentTitle: Spanned?,
    contentText: Spanned?
  ) {
    // Without a link, or when the image cannot be fetched, the builder is left unstyled and shows
    // text only.
    if (imageLink != null) {
      val imageBitmap = getImageBitmap(imageLink)
      if (imageBitmap != null) {
        notify.setLargeIcon(imageBitmap)
        // The collapsed view shows the article image as its large icon. The expanded view shows
        // the app icon in that spot, with the image as the big picture.
        val bigPictureStyle = NotificationCompat.BigPictureStyle(notify)
            .bigLargeIcon(
                BitmapFactory.decodeResource(applicationContext.resources,
                    applicationContext.applicationInfo.icon))
            .bigPicture(imageBitmap)
            .setBigContentTitle(contentTitle)
            .setSummaryText(contentText)
        notify.setStyle(bigPictureStyle)
      }
    }
  }

  /**
   * Loads the image synchronously, blocking until Glide delivers a bitmap sized for 440 by 330
   * pixels. It returns null when offline or on any load error.
   */
  private fun getImageBitmap(imageLink: String?): Bitmap? {
    if (NetworkUtils.isConnected(applicationContext)) {
      return try {
        GlideProvider
            .with(applicationContext)
            .asBitmap()
            .load(imageLink)
            .submit(440, 330)
            .get()
      } catch (ex: Exception) {
        null
      }
    }
    return null
  }
}

/**
 * These keys must match between the enqueue functions that write the input Data and the worker
 * methods that read it.
 */
private const val KEY_ACTION = "action"
private const val KEY_CHANNEL_ID = "channel_id"
private const val KEY_CHANNEL_NAME = "channel_name"
private const val KEY_FEED_ENTRY = "feed_entry"

/**
 * This string is both the unique work name and the KEY_ACTION value that doWork matches on.
 */
const val ACTION_POST_ARTICLE_GROUP = "com.belmerix.news.lib.action.POST_ARTICLE_GROUP"

/**
 * This serves the same two roles for single-article work, keeping its queue slot apart from the
 * briefing's.
 */
const val ACTION_POST_ARTICLE = "com.belmerix.news.lib.action.POST_ARTICLE"
