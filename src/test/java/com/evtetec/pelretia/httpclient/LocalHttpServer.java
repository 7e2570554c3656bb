/*
 * Runs an HTTP server on a free loopback port that stores each incoming request as a Recorded and
 * answers with the Reply the given Handler returns. Every path goes to that one handler. The
 * constructor binds and starts the server, so url() works at once. The server thread appends to
 * requests, and tests read that list afterwards.
 */
package com.evtetec.pelretia.httpclient;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A server on 127.0.0.1 for tests: it records every request and answers through the handler.
 */
public class LocalHttpServer implements AutoCloseable {

    /**
     * Snapshot of one request: headers is the exchange's own Headers object, and body is the
     * request body decoded as UTF-8.
     */
    public static class Recorded {
        public final String method;
        public final String uri;
        public final com.sun.net.httpserver.Headers headers;
        public final String body;

        Recorded(String method, String uri, com.sun.net.httpserver.Headers headers, String body) {
            this.method = method;
            this.uri = uri;
            this.headers = headers;
            this.body = body;
        }

        public String header(String name) {
            return headers.getFirst(name);
        }
    }

    public static class Reply {
        final int status;
        final String body;
        /**
         * Alternating names and values, e.g. "Content-Type", "text/plain"; a trailing name without
         * a value is skipped by the loop in the constructor.
         */
        final String[] headers;

        public Reply(int status, String body, String... headers) {
            this.status = status;
            this.body = body;
            this.headers = headers;
        }
    }

    public interface Handler {
        Reply answer(Recorded request, int attempt);
    }

    /**
     * Copy-on-write because the server thread adds entries while the test thread reads them.
     */
    public final List<Recorded> requests = new CopyOnWriteArrayList<Recorded>();
    private final HttpServer server;

    public LocalHttpServer(final Handler handler) throws IOException {
        // Port 0 lets the system pick a free port, which url() reads back from the bound address.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            Recorded recorded = new Recorded(exchange.getRequestMethod(), exchange.getRequestURI().toString(),
                    exchange.getRequestHeaders(), read(exchange.getRequestBody()));
            requests.add(recorded);
            // The request is added before the handler runs, so attempt is 1 for the first request
            // and counts every request the server has received.
            Reply reply = handler.answer(recorded, requests.size());
            for (int i = 0; i + 1 < reply.headers.length; i += 2) {
                exchange.getResponseHeaders().add(reply.headers[i], reply.headers[i + 1]);
            }
            byte[] bytes = reply.body == null ? new byte[0] : reply.body.getBytes(StandardCharsets.UTF_8);
            // For HttpServer, -1 means no body follows, while 0 would announce a chunked body.
            exchange.sendResponseHeaders(reply.status, bytes.length == 0 ? -1 : bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @Override
    public void close() {
        server.stop(0);
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }
}
