/*
 * Static crash-reporting state. initialize stores the context and installs the default uncaught
 * exception handler, and getContext and createReportIntent rely on that stored context. The
 * enabled flag starts true, and only disable changes it.
 */
package app.core;

import android.content.Context;
import android.content.Intent;

import com.balsikandar.crashreporter.ui.CrashReporterActivity;
import com.balsikandar.crashreporter.utils.CrashReporterNotInitializedException;

public abstract class CrashReporter {

	private static Context context;
	private static boolean enabled = true;
	private static String reportPath;

	public static void disable() {
		enabled = false;
	}

	public static Context getContext() {
		if(context == null) {
			try {
				// The exception is thrown and caught at once only to print a stack trace; the
				// method still returns null.
				throw new CrashReporterNotInitializedException(
						"Initialize CrashReporter : call CrashReporter.initialize(context, crashReportPath)");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return context;
	}

	public static String getReportPath() {
		return reportPath;
	}

	public static Intent createReportIntent() {
		// Uses the stored context, so initialize must run first; the new-task flag allows the
		// start from a non-activity context.
		return new Intent(context, CrashReporterActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	}

	/**
	 * Stores the context and installs the crash exception handler
	 * @param context Context
	 */
	public static void initialize(Context context) {
        CrashReporter.context = context;
		installExceptionHandler();
	}

	public static boolean isEnabled() {
		return enabled;
	}

	public static void reportException(Throwable e) {
        CrashLogger.log(e);
	}

	private static void installExceptionHandler() {
		Thread.UncaughtExceptionHandler currentExHandler = Thread.getDefaultUncaughtExceptionHandler();
		// Repeated initialize calls keep an existing CrashExceptionHandler instead of installing
		// another.
		if (!(currentExHandler instanceof CrashExceptionHandler)) {
			Thread.setDefaultUncaughtExceptionHandler(new CrashExceptionHandler());
		}
	}
}
