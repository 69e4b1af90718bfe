/*
 * Stand-in for the CrashReporter library (com.balsikandar.crashreporter), which no registry
 * serves; its entry point and logger stand in the app as app.core.CrashReporter and CrashLogger.
 * Only the members that the app calls.
 */
package com.balsikandar.crashreporter.utils;

public class CrashReporterNotInitializedException extends RuntimeException {
    public CrashReporterNotInitializedException(String message) {
        super(message);
    }
}
