package com.evtetec.pelretia.analytics;

/**
 * Utility class for sending breadcrumbs and logging handled exceptions to
 * the crash reporting service.
 */
public interface CrashHelper {

    /**
     * Initializes the reporting API client.
     */
    void init();

    /**
     * Send a breadcrumb to the reporting API.
     * @param breadcrumb - the breadcrumb to send.
     */
    void sendBreadcrumb(String breadcrumb);

    /**
     * Send a breadcrumb to the reporting API.
     * By default the flag is ignored and the breadcrumb is sent as is.
     * @param breadcrumb - the breadcrumb to send.
     * @param recordHandledException - flag for implementations.
     */
    default void sendBreadcrumb(String breadcrumb, boolean recordHandledException) {
        // Implementations only need the one-argument form. Overriding this one is how an
        // implementation acts on the flag.
        sendBreadcrumb(breadcrumb);
    }

    /**
     * Send an exception to be recorded by the reporting API. Does nothing by default.
     */
    default void recordHandledException(Exception exception) {
    }

    /**
     * Send an exception to the reporting API.
     */
    @Deprecated
    void logHandledException(Throwable throwable);
}
