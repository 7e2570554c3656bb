package com.evtetec.pelretia.analytics;

import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.OkUrlFactory;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * The phone's URL connections for the Adobe Mobile library: on Android, URL.openConnection gives the platform's
 * OkHttp connection, which takes a POST body without setDoOutput(true) (the library posts its hits that way); the
 * JVM under Robolectric gives its own, which refuses it. The library's requests go through OkHttp's connection
 * here; everything else it does runs as written.
 */
@Implements(className = "com.adobe.mobile.RequestHandler", isInAndroidSdk = false)
public class ShadowAdobeRequestHandler {

    private static final OkUrlFactory PLATFORM = new OkUrlFactory(new OkHttpClient());

    @Implementation
    protected static HttpURLConnection requestConnect(String url) {
        try {
            return PLATFORM.open(new URL(url));
        } catch (MalformedURLException e) {
            return null;
        }
    }
}
