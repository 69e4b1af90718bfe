/*
 * Logging interface with one single-string method per level, info, verbose, debug, warning and
 * error, plus an error overload taking a Throwable.
 */
package app.core;

public interface Logger3 {
    void info(String tag);

    void verbose(String tag);

    void debug(String tag);

    void error(String tag);

    void error(String tag, Throwable e);

    void warning(String tag);
}
