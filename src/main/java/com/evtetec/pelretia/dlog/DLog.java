/*
 * Forwards each static logging call, with its message, format arguments and any throwable, to one
 * shared printer, and passes back whatever that printer returns, as it also does for the level
 * queries.
 */
package com.evtetec.pelretia.dlog;

/**
 * Static entry point for the app's logging. Every call is handed straight to the printer, so the
 * printer's caller frame lookup finds the class that called DLog.
 */
public final class DLog {

    /**
     * Created once, when the class is first used, and shared by every caller; all eight logging
     * methods and the three level queries read it.
     */
    private static final LogPrinter printer = new AndroidPrinter();

    /**
     * Private, so the class is only used through its static methods.
     */
    private DLog() {
    }

    public static int v(String message, Object... args) {
        return printer.v(message, args);
    }

    public static int d(String message, Object... args) {
        return printer.d(message, args);
    }

    public static int d(Throwable throwable, String message, Object... args) {
        return printer.d(throwable, message, args);
    }

    public static int i(String message, Object... args) {
        return printer.i(message, args);
    }

    public static int w(String message, Object... args) {
        return printer.w(message, args);
    }

    public static int w(Throwable throwable, String message, Object... args) {
        return printer.w(throwable, message, args);
    }

    public static int e(String message, Object... args) {
        return printer.e(message, args);
    }

    public static int e(Throwable throwable, String message, Object... args) {
        return printer.e(throwable, message, args);
    }

    public static boolean isDebugEnabled() {
        return printer.isDebugEnabled();
    }

    public static boolean isVerboseEnabled() {
        return printer.isVerboseEnabled();
    }

    public static int getLoggingLevel() {
        return printer.getLoggingLevel();
    }
}
