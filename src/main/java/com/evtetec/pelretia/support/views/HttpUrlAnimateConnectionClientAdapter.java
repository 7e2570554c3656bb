/*
 * Adapts an OkHttpClient to the HttpURLConnection-based client adapter: each connection is opened
 * from an OkUrlFactory through OkHttp3Instrumentation, and the client's connect and read timeouts
 * are copied onto it.
 */
package com.evtetec.pelretia.support.views;

import com.evtetec.pelretia.httpclient.HttpUrlConnectionClientAdapter;
import com.newrelic.agent.android.instrumentation.okhttp3.OkHttp3Instrumentation;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import okhttp3.OkHttpClient;
import okhttp3.OkUrlFactory;

/**
 * HttpURLConnection client adapter backed by an {@link OkHttpClient}.
 */
public class HttpUrlAnimateConnectionClientAdapter extends HttpUrlConnectionClientAdapter {
    private OkUrlFactory factory;
    private OkHttpClient client;

    public HttpUrlAnimateConnectionClientAdapter(OkHttpClient client) {
        this.client = client;
        this.factory = new OkUrlFactory(this.client);
    }

    @Override
    protected HttpURLConnection openUrlConnection(URL url) throws IOException {
        final HttpURLConnection uc;
        if (!(this.factory instanceof OkUrlFactory)) {
            uc = this.factory.open(url);
        } else {
            uc = OkHttp3Instrumentation.open(this.factory, url);
        }
        // The HttpURLConnection does not take its timeouts from the client on its own, so they are
        // copied; with the client built in AnimatedImageView that is 15 s to connect and 20 s to
        // read.
        uc.setConnectTimeout(this.client.connectTimeoutMillis());
        uc.setReadTimeout(this.client.readTimeoutMillis());

        return uc;
    }
}
