/*
 * Adds an appVersion header to outgoing requests, but only for the mobile web store with a
 * non-empty app version.
 */
package com.evtetec.pelretia.ticket_sales_lib.business.httpclient;

import com.evtetec.pelretia.httpclient.Request;
import com.evtetec.pelretia.httpclient.RequestInterceptor;
import com.evtetec.pelretia.ticket_sales_lib.business.WebStoreId;
import com.google.common.base.Strings;

public class AppIdentifierInterceptor implements RequestInterceptor {

    private String appIdentifier = null;

    public AppIdentifierInterceptor(String appVersion, WebStoreId webStoreId) {
        // Calling equals on the constant tolerates a null webStoreId; the value is the fixed
        // prefix followed by appVersion, and otherwise appIdentifier stays null and no header is
        // sent.
        if (WebStoreId.WDW_MOBILE.equals(webStoreId) && !Strings.isNullOrEmpty(appVersion)) {
            appIdentifier = String.format("WDW-MDX-ANDROID-%s", appVersion);
        }
    }

    @Override
    public void intercept(Request<?> request) {
        if (!Strings.isNullOrEmpty(appIdentifier)) {
            // Add the appVersion header.
            request.putHeader("appVersion", appIdentifier);
        }
    }
}
