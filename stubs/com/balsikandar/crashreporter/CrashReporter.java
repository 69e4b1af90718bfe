/*
 * Stand-in for the CrashReporter library (com.balsikandar.crashreporter), which no registry
 * serves; its entry point and logger stand in the app as app.core.CrashReporter and CrashLogger.
 * Only the members that the app calls.
 */
package com.balsikandar.crashreporter;

import android.content.Intent;

public final class CrashReporter {
    private CrashReporter() {
    }

    /** The screen of the saved crash logs. */
    public static Intent getLaunchIntent() {
        return app.core.CrashReporter.createReportIntent();
    }
}
