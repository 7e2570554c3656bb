/*
 * Adds a Pin-Validation header to requests whose URL path mentions profile-service; responses pass
 * through untouched and retries are never requested.
 */
package com.evtetec.pelretia.profile_ui.httpclient;

import com.evtetec.pelretia.httpclient.InterceptException;
import com.evtetec.pelretia.httpclient.Interceptor;
import com.evtetec.pelretia.httpclient.Request;
import com.evtetec.pelretia.httpclient.Response;

public class SHDRProfileInterceptor implements Interceptor {

    @Override
    public void intercept(Request<?> request) throws InterceptException {
        // The value is the URL path, not the host, so the match below is a substring test on the
        // path.
        String host = request.getUrl().getPath();
        if (host.contains("profile-service")) {
            // Any path containing the substring qualifies, for example one ending in
            // /profile-service/v2/users.
            request.putHeader("Pin-Validation", "true");
        }
    }

    @Override
    public void intercept(Response<?> response) throws InterceptException {

    }

    @Override
    public boolean interceptResponse(int i) {
        // Returns false for every int it receives.
        return false;
    }

    @Override
    public boolean shouldRetryRequest() {
        return false;
    }
}
