package com.evtetec.pelretia.dlog;

/**
 * Levels are android.util.Log priorities, from VERBOSE (2) up to ASSERT (7). A message prints only
 * when its level is at least the level set. Each print method returns the byte count from
 * Log.println, or 0 when the message is suppressed. message is a String.format pattern, applied in
 * AndroidPrinter only when args is non-empty.
 */
interface LogPrinter {
    /**
     * Sets the minimum log level for log output to be generated
     *
     * @param level
     *            One of {@link android.util.Log#ASSERT}, {@link android.util.Log#DEBUG}, {@link android.util.Log#ERROR},
     *            {@link android.util.Log#INFO}, {@link android.util.Log#VERBOSE}, or {@link android.util.Log#WARN}
     */
    void setLoggingLevel(int level);

    /**
     * Returns the minimum log level set for debug logging
     *
     * @return the minimum log level
     * @see #setLoggingLevel(int)
     */
    int getLoggingLevel();

    /**
     * Prints log message at verbose level to the logger
     *
     * @param message
     *            format string of the log message
     * @param args
     *            format arguments
     */
    int v(String message, Object... args);

    /**
     * Prints log message at debug level to the logger
     *
     * @param message
     *            format string of the log message
     * @param args
     *            format arguments
     */
    int d(String message, Object... args);

    /**
     * Prints log message at debug level to the logger
     *
     * @param throwable
     *            the exception's stack trace to be logged
     * @param message
     *            format string of the log message
     * @param args
     *            format arguments
     */
    int d(Throwable throwable, String message, Object... args);

    /**
     * Prints log message at info level to the logger
     *
     * @param message
     *            format string of the log message
     * @param args
     *            format arguments
     */
    int i(String message, Object... args);

    /**
     * Prints log message at warning level to the logger
     *
     * @param throwable
     *            the exception's stack trace to be logged
     * @param message
     *            format string of the log message
     * @param args
     *            format arguments
     */
    int w(Throwable throwable, String message, Object... args);

    /**
     * Prints log message at warning level to the logger
     *
     * @param message
     *            format string of the log message
     * @param args
     *            format arguments
     */
    int w(String message, Object... args);

    /**
     * Prints log message at error level to the logger
     *
     * @param throwable
     *            the exception's stack trace to be logged
     * @param message
     *            format string of the log message
     * @param args
     *            format arguments
     */
    int e(Throwable throwable, String message, Object... args);

    /**
     * Prints log message at error level to the logger
     *
     * @param message
     *            format string of the log message
     * @param args
     *            format arguments
     */
    int e(String message, Object... args);

    /**
     * Returns true if debug level logging is enabled
     *
     * @return true if log level is {@link android.util.Log#DEBUG} or {@link android.util.Log#VERBOSE}
     */
    boolean isDebugEnabled();

    /**
     * Returns true if verbose level logging is enabled
     *
     * @return true if log level is {@link android.util.Log#VERBOSE}
     */
    boolean isVerboseEnabled();

}
