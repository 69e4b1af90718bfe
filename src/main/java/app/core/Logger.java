package app.core;

/**
 * Object representing a logging instance.
 */
public interface Logger {
  /**
   * Gets the log level of this instance.
   * @return the log level
   */
  int getLogLevel();
  
  /**
   * Writes a log entry.
   * @param TAG the tag of the log
   * @param priority the priority of the log
   * @param logStr the String to write to the log
   * @param throwable optional exception to log with the String
   */
  void log(String TAG, int priority, String logStr, Throwable throwable);
}
