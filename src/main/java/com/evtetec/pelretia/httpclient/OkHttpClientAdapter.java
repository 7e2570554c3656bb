/*
 * Supplies HttpURLConnection instances to the HttpUrlConnectionClientAdapter base by opening URLs
 * through an OkUrlFactory wrapped around the injected OkHttpClient.
 */
package com.evtetec.pelretia.httpclient;

import com.google.common.base.Preconditions;
import com.newrelic.agent.android.instrumentation.okhttp2.OkHttp2Instrumentation;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.OkUrlFactory;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.inject.Inject;

/**
 * <p>
 * The <code>OkHttpClientAdapter</code> class opens url connections through an {@code OkHttpClient}
 * atop an {@link HttpUrlConnectionClientAdapter}
 * </p>
 *
 */
public class OkHttpClientAdapter extends HttpUrlConnectionClientAdapter {

    private OkUrlFactory factory;

    @Inject
    public OkHttpClientAdapter(OkHttpClient okHttpClient) {
        super();
        // Guava throws NullPointerException here, so the factory is never built around a null
        // client.
        Preconditions.checkNotNull(okHttpClient, "The client cannot be null");
        this.factory = new OkUrlFactory(okHttpClient);
    }

    @Override
    protected HttpURLConnection openUrlConnection(URL url) throws IOException {
        if (factory instanceof OkUrlFactory) {
            // Routes the open through New Relic's OkHttp2Instrumentation helper instead of calling
            // the factory directly.
            return OkHttp2Instrumentation.open(factory, url);
        } else {
            return factory.open(url);
        }
    }
}
