/*
 * Request interceptor that adds an Accept-Language header to each outgoing request from the locale
 * given at construction, and does nothing with responses.
 */
package com.evtetec.pelretia.facility.interceptors;

import com.evtetec.pelretia.facility.i18n.DisneyLocale;
import com.evtetec.pelretia.httpclient.InterceptException;
import com.evtetec.pelretia.httpclient.Interceptor;
import com.evtetec.pelretia.httpclient.Request;
import com.evtetec.pelretia.httpclient.Response;

public class AcceptLanguageInterceptor implements Interceptor {

    private final DisneyLocale locale;

    public AcceptLanguageInterceptor(DisneyLocale locale) {

        this.locale = locale;
    }

    @Override
    public boolean shouldRetryRequest() {

        return false;
    }

    @Override
    public void intercept(Request<?> request) throws InterceptException {

        // Only the language is sent and the region is dropped, so a locale of ("en", "US") sends
        // "en"; any existing header value is left to putHeader to handle.
        request.putHeader("Accept-Language", locale.getLanguage());

    }

    @Override
    public boolean interceptResponse(int statusCode) {

        return false;
    }

    @Override
    public void intercept(Response<?> response) throws InterceptException {
        // Do Nothing
    }

}
