/*
 * CrashExceptionHandler calls log for each uncaught exception, and reportDir resolves the folder
 * through CrashReporter.
 */
package app.core;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import timber.log.Timber;

/**
 * Writes each reported throwable to its own file in the crash-report folder (the report path, or
 * crashReports/ in the app's files).
 */
public final class CrashLogger {

    private CrashLogger() {
    }

    public static File reportDir(Context context) {
        String path = CrashReporter.getReportPath();
        return path != null ? new File(path) : new File(context.getFilesDir(), "crashReports");
    }

    public static void log(Throwable e) {
        Context context = CrashReporter.getContext();
        // Logging waits until CrashReporter has a context and reporting is enabled.
        if (context == null || !CrashReporter.isEnabled()) {
            return;
        }
        File dir = reportDir(context);
        // If the folder cannot be made, opening the writer fails and is caught below.
        dir.mkdirs();
        // Millisecond timestamps in a fixed US locale keep names in ASCII digits and make them
        // sort by time. Two crashes in the same millisecond share one file.
        String name = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss-SSS", Locale.US).format(new Date()) + "_exception.txt";
        try (PrintWriter out = new PrintWriter(new FileWriter(new File(dir, name)))) {
            e.printStackTrace(out);
        } catch (Exception ex) {
            Timber.e(ex, "log: could not write the crash report");
        }
    }
}
