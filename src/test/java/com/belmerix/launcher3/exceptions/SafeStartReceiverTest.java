/*
 * Checks how crashes are handled after a safe start, which is a package-replaced broadcast to this
 * app. After it, crashes start the home screen again at most three times. Every crash is still
 * handed on to the handler that was set before. Another safe start resets the count. The handler
 * is global, so it is restored after each test.
 */
package com.belmerix.launcher3.exceptions;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SafeStartReceiverTest {

    /**
     * The default handler is captured when the test object is made, before the test or the
     * receiver replaces it.
     */
    private final Thread.UncaughtExceptionHandler original = Thread.getDefaultUncaughtExceptionHandler();

    @After
    public void restoreHandler() {
        // Restoring the global handler keeps the handler installed in this test out of later tests
        // in the same JVM.
        Thread.setDefaultUncaughtExceptionHandler(original);
    }

    @Test
    public void crashesBringHomeBackThreeTimesUntilTheNextSafeStart() {
        Application app = RuntimeEnvironment.getApplication();
        List<Throwable> passedOn = new ArrayList<>();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> passedOn.add(e));

        safeStart(app);
        // Four crashes give three home starts, yet all four reach the test's handler.
        assertEquals(3, crashes(app, 4));
        assertEquals(4, passedOn.size());

        safeStart(app);
        // After the second safe start one crash starts home once again, so the limit counts from
        // the latest safe start.
        assertEquals(1, crashes(app, 1));
    }

    private static void safeStart(Application app) {
        app.sendBroadcast(new Intent(Intent.ACTION_MY_PACKAGE_REPLACED).setPackage(app.getPackageName()));
        // The broadcast is delivered only when the main looper runs.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Crashes n times; returns how many times the home screen was started again. */
    private static int crashes(Application app, int n) {
        ShadowApplication shadow = shadowOf(app);
        for (int i = 0; i < n; i++) {
            // The current default handler is called directly, as a thread dying with an uncaught
            // exception would call it.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("crash " + i));
        }
        int homes = 0;
        // getNextStartedActivity removes each intent it returns, so this loop drains the queue and
        // each call counts only its own starts.
        for (Intent started = shadow.getNextStartedActivity(); started != null; started = shadow.getNextStartedActivity()) {
            assertTrue(started.hasCategory(Intent.CATEGORY_HOME));
            homes++;
        }
        return homes;
    }
}
