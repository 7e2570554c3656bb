/*
 * Opens HttpURLConnection objects through an OkUrlFactory built on the injected OkHttpClient. The
 * open call is routed through the New Relic OkHttp3 instrumentation. Each connection then receives
 * the client's timeouts.
 */
package com.evtetec.pelretia.park.httpclient;

import com.evtetec.pelretia.httpclient.HttpUrlConnectionClientAdapter;
import com.newrelic.agent.android.instrumentation.okhttp3.OkHttp3Instrumentation;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.inject.Inject;

import okhttp3.OkHttpClient;
import okhttp3.OkUrlFactory;

public class HttpUrlCustomConnectionClientAdapter extends HttpUrlConnectionClientAdapter {

    private OkHttpClient client;
    private OkUrlFactory factory;

    @Inject
    public HttpUrlCustomConnectionClientAdapter(OkHttpClient client) {
        this.client = client;
        this.factory = new OkUrlFactory(client);
    }

    @Override
    protected HttpURLConnection openUrlConnection(URL url) throws IOException {
        HttpURLConnection connection;

        if (factory instanceof OkUrlFactory) {
            connection = OkHttp3Instrumentation.open(factory, url);
        } else {
            connection = factory.open(url);
        }

        // Both the connect and read timeouts are taken from the OkHttp client in milliseconds, so
        // connections match that client's configuration.
        connection.setConnectTimeout(client.connectTimeoutMillis());
        connection.setReadTimeout(client.readTimeoutMillis());

        return connection;
    }

}
