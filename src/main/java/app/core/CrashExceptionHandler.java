package app.core;

/**
 * Saves an uncaught exception as a crash report, then passes it on to the handler installed before.
 */
public final class CrashExceptionHandler implements Thread.UncaughtExceptionHandler {

    private final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();

    @Override
    public void uncaughtException(Thread thread, Throwable e) {
        CrashLogger.log(e);
        if (previous != null) {
            previous.uncaughtException(thread, e);
        }
    }
}
