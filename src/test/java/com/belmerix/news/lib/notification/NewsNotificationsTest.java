/*
 * Covers two paths of the news notification. A keep-alive push for the app's own topic must leave
 * exactly one pending job, for KeepAliveService; running that job by hand must set exactly one
 * alarm whose intent carries the news alarm action. In the second test the default time zone is
 * set so local time is noon, one article is stored, and the alarm broadcast must post a
 * notification with that article's title. Its tap opens NewsArticleActivity, and its first action,
 * run through NotificationActionActivity, adds the article to the saved list that savedTitles
 * reads.
 */
package com.belmerix.news.lib.notification;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.belmerix.launcher3.StartProgram;
import com.belmerix.launcher3.fcm.Push;
import com.belmerix.news.lib.data.news.NewsDatabase;
import com.belmerix.news.lib.data.news.model.NewsArticleBuilder;
import com.belmerix.news.lib.data.user.UserDatabase;
import com.belmerix.news.lib.receiver.NewsAlarmReceiver;
import com.belmerix.news.lib.service.KeepAliveService;
import com.belmerix.news.lib.ui.activity.article.NewsArticleActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

// The news notification alarm: kept alive by push, and posting a stored article when it fires.
@RunWith(RobolectricTestRunner.class)
public class NewsNotificationsTest {

    @Test
    public void aKeepAlivePushSchedulesTheJobThatSetsTheNotificationAlarm() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StartProgram.createProviders(app);
        Push.receive(app, "/topics/keep_alive_" + app.getPackageName());

        List<JobInfo> jobs = ((JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE)).getAllPendingJobs();
        assertEquals(1, jobs.size());
        assertEquals(KeepAliveService.class.getName(), jobs.get(0).getService().getClassName());

        // The scheduler runs the job.
        Robolectric.buildService(KeepAliveService.class).create().get().onStartJob(null);
        List<ShadowAlarmManager.ScheduledAlarm> alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
        assertEquals(1, alarms.size());
        // The alarm's PendingIntent is unwrapped to its saved intent, whose action must be the
        // app's alarm action.
        assertEquals(NewsAlarmReceiver.Companion.getAlarmAction(app), shadowOf(alarms.get(0).operation).getSavedIntent().getAction());
    }

    @Test
    public void theAlarmPostsAStoredArticleWhoseTapOpensItAndWhoseActionSavesIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Notifications are posted between 06:00 and 22:59 local time: the test runs where it is noon.
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+d", 12 - ZonedDateTime.now(ZoneOffset.UTC).getHour())));
        Push.online(app);
        StartProgram.createProviders(app);
        // The insert runs on its own thread and is joined, so the article is stored before the
        // alarm fires and Room's main-thread check is not met.
        Thread insert = new Thread(() -> NewsDatabase.Companion.getInstance(app).newsArticleDao().insertAll(Collections.singletonList(
                new NewsArticleBuilder("a1", "Harbour festival opens", "https://citypaper.example/articles/n9")
                        .publishedDate(new Date()).build())));
        insert.start();
        insert.join();

        // Another action posts nothing.
        new NewsAlarmReceiver().onReceive(app, new Intent(app, NewsAlarmReceiver.class).setAction("other"));
        // sendBroadcast only queues delivery; idling the main looper runs the receiver.
        app.sendBroadcast(NewsAlarmReceiver.Companion.createAlarmIntent(app));
        shadowOf(Looper.getMainLooper()).idle();
        // Posting may finish after the receiver returns, so the test polls for the notification.
        assertTrue(Push.waitFor(() -> !Push.notifications(app).isEmpty()));
        Notification posted = Push.notifications(app).get(0);
        assertEquals("Harbour festival opens", Push.title(posted));
        assertEquals(NewsArticleActivity.class.getName(), Push.tapTarget(posted));

        // Its "Save for later" action puts the article in the reading list.
        Robolectric.buildActivity(NotificationActionActivity.class, shadowOf(posted.actions[0].actionIntent).getSavedIntent()).setup();
        assertTrue(Push.waitFor(() -> savedTitles(app).contains("Harbour festival opens")));
    }

    private static List<String> savedTitles(Application app) {
        // The list is filled on the query thread and read by the caller.
        List<String> titles = new java.util.concurrent.CopyOnWriteArrayList<>();
        Thread query = new Thread(() -> UserDatabase.Companion.getDatabase(app).articleDao().loadSavedArticles()
                .forEach(entry -> titles.add(entry.getTitle())));
        query.start();
        try {
            query.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return titles;
    }
}
