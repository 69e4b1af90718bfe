/*
 * Sends clock-change broadcasts to DateTimeReceiver and checks the news alarm time it keeps in
 * Settings. A past stored time must be replaced by a future one, stored and scheduled as the only
 * alarm. A time due in 30 minutes must be scheduled as it is, and an unrelated action must leave
 * the alarm alone. broadcast sends each action to this package and idles the main looper so the
 * receiver has run before the checks.
 */
package com.belmerix.news.lib.receiver;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.belmerix.launcher3.settings.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DateTimeReceiverTest {

    /**
     * The test writes and reads this key itself, so it has to be the key the receiver uses.
     */
    private static final String NEXT_ALARM = "launcher.next_notify_alarm";

    @Test
    public void aClockChangeSchedulesOneNewsAlarmAndKeepsADueTimeWithin45Minutes() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        Settings settings = Settings.getInstance(app);

        // A stored time in the past is replaced by a new one in the future.
        settings.putLong(NEXT_ALARM, 1L);
        broadcast(app, Intent.ACTION_TIME_CHANGED);
        List<ShadowAlarmManager.ScheduledAlarm> scheduled = alarms.getScheduledAlarms();
        assertEquals(1, scheduled.size());
        long next = settings.getLong(NEXT_ALARM, 0L);
        // The stored time and the scheduled alarm must agree.
        assertEquals(next, scheduled.get(0).getTriggerAtMs());
        assertTrue(next > System.currentTimeMillis());

        // A stored time due within 45 minutes is kept, and the old alarm is replaced.
        long soon = System.currentTimeMillis() + TimeUnit.MINUTES.toMillis(30);
        settings.putLong(NEXT_ALARM, soon);
        broadcast(app, Intent.ACTION_TIMEZONE_CHANGED);
        scheduled = alarms.getScheduledAlarms();
        // Still one alarm: the new one replaces the earlier alarm instead of adding a second.
        assertEquals(1, scheduled.size());
        assertEquals(soon, scheduled.get(0).getTriggerAtMs());

        // Other actions reschedule nothing.
        settings.putLong(NEXT_ALARM, 1L);
        new DateTimeReceiver().onReceive(app, new Intent(Intent.ACTION_SCREEN_ON));
        assertEquals(soon, alarms.getScheduledAlarms().get(0).getTriggerAtMs());
    }

    private static void broadcast(Application app, String action) {
        // setPackage limits delivery to this app's receivers.
        app.sendBroadcast(new Intent(action).setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
