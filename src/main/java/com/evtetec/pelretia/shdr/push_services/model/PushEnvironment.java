/*
 * Supplies the notification service base URL that PushApiClientImpl appends its request path to.
 */
package com.evtetec.pelretia.shdr.push_services.model;

public interface PushEnvironment {
    String getNotificationServiceBaseUrl();
}
