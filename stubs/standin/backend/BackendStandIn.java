/*
 * Stand-in for the app's HTTP backend (the services behind the *ApiClientImpl classes, the authorization
 * service, the hybrid web pages, and the outside addresses the code names: the fixed wait-times host, Baidu's
 * routematrix walking API, the internal Harmony host, the fake POI host and the analytics collection server),
 * which cannot be had. One small HTTP server on 127.0.0.1 answers the requests the code makes, computed from what
 * it stores (seeded from seed.json beside this file) and what it is sent.
 *
 * Port: system property "standin.backend.port", else the port of the local address in the app's shipped settings
 * (src/main/assets/settings/config.json), else 18080. Start and stop: BackendStandIn.start() /
 * BackendStandIn.stop(); main() runs it until the process ends (java standin.backend.BackendStandIn [port]).
 */
package standin.backend;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/*
 * The server reads HTTP/1.1 itself (a plain socket loop) rather than through com.sun.net.httpserver: the app
 * sends some request targets as they are, with characters such as "|" that a URI parser refuses.
 */
public final class BackendStandIn {

    public static final String PORT_PROPERTY = "standin.backend.port";
    public static final int DEFAULT_PORT = 18080;
    private static final int MAX_HEADER_BYTES = 64 * 1024;
    private static final int IDLE_MILLIS = 15000;

    private static BackendStandIn running;

    private final ServerSocket serverSocket;
    private final ExecutorService executor;
    private final Store store;
    private final List<Route> routes = new ArrayList<>();
    /** Open client connections; a stopped server drops them, so a kept-alive one cannot reach its old data. */
    private final Set<Socket> connections = ConcurrentHashMap.newKeySet();
    private volatile boolean stopped;

    private BackendStandIn(int port, Store store) throws IOException {
        this.store = store;
        ParkServices.register(this, store);
        GuestServices.register(this, store);
        TicketServices.register(this, store);
        SalesServices.register(this, store);
        PlanServices.register(this, store);
        ContentServices.register(this, store);
        HybridPages.register(this, store);
        AnalyticsCollection.register(this, store);
        on("GET", "/__standin/health", call -> call.ok(Json.obj("status", "up", "port", port)));
        on("POST", "/__standin/stop", call -> {
            call.ok(Json.obj("status", "stopping"));
            Thread stopper = new Thread(this::shutDown, "backend-standin-stop");
            stopper.setDaemon(true);
            stopper.start();
        });
        serverSocket = bind(port);
        executor = Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "backend-standin");
            thread.setDaemon(true);
            return thread;
        });
        executor.execute(this::acceptLoop);
    }

    /**
     * Binds the port. When another stand-in (a test that did not stop its own, say in another class loader)
     * still holds it, that one is asked to stop first.
     */
    private static ServerSocket bind(int port) throws IOException {
        for (int attempt = 0; ; attempt++) {
            ServerSocket socket = new ServerSocket();
            socket.setReuseAddress(true);
            try {
                socket.bind(new java.net.InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 50);
                return socket;
            } catch (java.net.BindException e) {
                socket.close();
                if (attempt >= 20 || attempt == 0 && !askOtherToStop(port)) {
                    throw e;
                }
                try {
                    Thread.sleep(100);
                } catch (InterruptedException interrupted) {
                    Thread.currentThread().interrupt();
                    throw e;
                }
            }
        }
    }

    private static boolean askOtherToStop(int port) {
        try {
            java.net.HttpURLConnection connection = (java.net.HttpURLConnection)
                    new java.net.URL("http://127.0.0.1:" + port + "/__standin/stop").openConnection();
            connection.setRequestMethod("POST");
            connection.setConnectTimeout(1000);
            connection.setReadTimeout(1000);
            return connection.getResponseCode() == 200;
        } catch (IOException e) {
            return false;
        }
    }

    private void shutDown() {
        synchronized (BackendStandIn.class) {
            stopped = true;
            try {
                serverSocket.close();
            } catch (IOException e) {
                // already closed
            }
            executor.shutdownNow();
            for (Socket connection : connections) {
                try {
                    connection.close();
                } catch (IOException e) {
                    // already closed
                }
            }
            if (running == this) {
                running = null;
            }
        }
    }

    /**
     * The port: the system property, else the port of the local address the app's shipped settings name
     * (src/main/assets/settings/config.json "localAddress"), else 18080.
     */
    public static int port() {
        Integer configured = Integer.getInteger(PORT_PROPERTY);
        if (configured != null) {
            return configured;
        }
        Integer shipped = Store.shippedPort();
        return shipped != null ? shipped : DEFAULT_PORT;
    }

    public static synchronized String baseUrl() {
        return "http://127.0.0.1:" + (running != null ? running.serverSocket.getLocalPort() : port());
    }

    /** Starts the server on the configured port, once; later calls return the running one. */
    public static synchronized BackendStandIn start() throws IOException {
        return start(port());
    }

    public static synchronized BackendStandIn start(int port) throws IOException {
        if (running == null) {
            running = new BackendStandIn(port, Store.seeded());
        }
        return running;
    }

    public static synchronized void stop() {
        if (running != null) {
            running.shutDown();
        }
    }

    public static synchronized boolean isRunning() {
        return running != null;
    }

    /** What the running server holds (tests may read it or change it, e.g. pay an order). */
    public static synchronized Store store() {
        if (running == null) {
            throw new IllegalStateException("The backend stand-in is not running");
        }
        return running.store;
    }

    /** Puts the running server's data back to the seed. */
    public static synchronized void reset() {
        store().reset();
    }

    public static void main(String[] args) throws Exception {
        BackendStandIn standIn = start(args.length > 0 ? Integer.parseInt(args[0]) : port());
        System.out.println("Backend stand-in listening on http://127.0.0.1:" + standIn.serverSocket.getLocalPort());
        while (isRunning()) {
            Thread.sleep(500);
        }
    }

    // ---- routing

    interface Handler {
        void handle(Call call) throws Exception;
    }

    private static final class Route {
        final String method;
        final Pattern pattern;
        final Handler handler;

        Route(String method, Pattern pattern, Handler handler) {
            this.method = method;
            this.pattern = pattern;
            this.handler = handler;
        }
    }

    /**
     * Adds a route. The template is matched against the end of the request path, so any prefix of a base
     * URL reaches it; "{name}" matches one path segment (matrix parameters included), "{name*}" the rest.
     */
    void on(String method, String template, Handler handler) {
        StringBuilder regex = new StringBuilder("^(?:.*)?");
        Matcher m = Pattern.compile("\\{([a-zA-Z]+)(\\*?)\\}").matcher(template);
        int last = 0;
        while (m.find()) {
            regex.append(Pattern.quote(template.substring(last, m.start())));
            regex.append(m.group(2).isEmpty() ? "([^/]+)" : "(.+)");
            last = m.end();
        }
        regex.append(Pattern.quote(template.substring(last))).append("/?$");
        routes.add(new Route(method, Pattern.compile(regex.toString()), handler));
    }

    /** Answers one request: the first route whose template and method match. */
    Call dispatch(String method, String target, Map<String, String> headers, byte[] body) {
        Call call = new Call(method, target, headers, body, store);
        try {
            String path = call.path();
            boolean pathKnown = false;
            for (Route route : routes) {
                Matcher matcher = route.pattern.matcher(path);
                if (!matcher.matches()) {
                    continue;
                }
                pathKnown = true;
                if (!route.method.equals(call.method()) && !("GET".equals(route.method) && "HEAD".equals(call.method()))) {
                    continue;
                }
                String[] groups = new String[matcher.groupCount()];
                for (int i = 0; i < groups.length; i++) {
                    groups[i] = matcher.group(i + 1);
                }
                call.setPathParams(groups);
                synchronized (store) {
                    route.handler.handle(call);
                }
                if (!call.answered()) {
                    call.send(200, "application/json", new byte[0]);
                }
                return call;
            }
            if (pathKnown) {
                call.error(405, "METHOD_NOT_ALLOWED", call.method() + " is not served at " + path);
            } else {
                call.error(404, "NOT_FOUND", "Nothing is served at " + path);
            }
        } catch (Call.Failure failure) {
            call.responseHeaders.clear();
            try {
                call.send(failure.status, failure.contentType, failure.body);
            } catch (IOException e) {
                // nothing is written yet
            }
        } catch (Exception e) {
            call.responseHeaders.clear();
            try {
                call.error(500, "INTERNAL_ERROR", String.valueOf(e));
            } catch (IOException io) {
                // nothing is written yet
            }
        }
        return call;
    }

    // ---- HTTP/1.1

    private void acceptLoop() {
        while (!stopped) {
            try {
                Socket socket = serverSocket.accept();
                executor.execute(() -> serve(socket));
            } catch (IOException e) {
                if (stopped) {
                    return;
                }
            } catch (java.util.concurrent.RejectedExecutionException e) {
                return;
            }
        }
    }

    private void serve(Socket socket) {
        connections.add(socket);
        try (Socket s = socket) {
            if (stopped) {
                return;
            }
            s.setSoTimeout(IDLE_MILLIS);
            InputStream in = new BufferedInputStream(s.getInputStream());
            OutputStream out = s.getOutputStream();
            while (!stopped) {
                String requestLine = readLine(in);
                if (requestLine == null) {
                    return;
                }
                if (requestLine.isEmpty()) {
                    continue;
                }
                String[] parts = requestLine.split(" ");
                if (parts.length < 2) {
                    writeResponse(out, 400, "Bad Request", textHeaders(), "Bad request line".getBytes(StandardCharsets.UTF_8), true);
                    return;
                }
                String version = parts.length > 2 ? parts[parts.length - 1] : "HTTP/1.0";
                String target = requestLine.substring(parts[0].length() + 1, requestLine.length()
                        - (parts.length > 2 ? version.length() + 1 : 0));
                Map<String, String> headers = new HashMap<>();
                int total = 0;
                String line;
                while ((line = readLine(in)) != null && !line.isEmpty()) {
                    total += line.length();
                    if (total > MAX_HEADER_BYTES) {
                        writeResponse(out, 431, "Request Header Fields Too Large", textHeaders(), new byte[0], true);
                        return;
                    }
                    int colon = line.indexOf(':');
                    if (colon > 0) {
                        String name = line.substring(0, colon).trim().toLowerCase(Locale.US);
                        String value = line.substring(colon + 1).trim();
                        headers.merge(name, value, (a, b) -> a + ", " + b);
                    }
                }
                if (line == null) {
                    return;
                }
                if ("100-continue".equalsIgnoreCase(headers.get("expect"))) {
                    out.write("HTTP/1.1 100 Continue\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                    out.flush();
                }
                byte[] body = readBody(in, headers);
                boolean close = "close".equalsIgnoreCase(headers.get("connection"))
                        || "HTTP/1.0".equals(version) && !"keep-alive".equalsIgnoreCase(headers.get("connection"));
                Call call = dispatch(parts[0], target, headers, body);
                writeResponse(out, call.status, reason(call.status), call.responseHeaders, call.responseBody, close);
                if (close) {
                    return;
                }
            }
        } catch (SocketTimeoutException | SocketException e) {
            // the client went away or stayed idle
        } catch (IOException e) {
            // the connection broke
        } finally {
            connections.remove(socket);
        }
    }

    private static Map<String, String> textHeaders() {
        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "text/plain; charset=utf-8");
        return headers;
    }

    private static byte[] readBody(InputStream in, Map<String, String> headers) throws IOException {
        String chunked = headers.get("transfer-encoding");
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        if (chunked != null && chunked.toLowerCase(Locale.US).contains("chunked")) {
            while (true) {
                String sizeLine = readLine(in);
                if (sizeLine == null) {
                    throw new IOException("Truncated chunked body");
                }
                int semi = sizeLine.indexOf(';');
                int size = Integer.parseInt((semi < 0 ? sizeLine : sizeLine.substring(0, semi)).trim(), 16);
                if (size == 0) {
                    String trailer;
                    while ((trailer = readLine(in)) != null && !trailer.isEmpty()) {
                        // trailers are not used
                    }
                    return body.toByteArray();
                }
                copy(in, body, size);
                readLine(in);
            }
        }
        String length = headers.get("content-length");
        if (length != null) {
            copy(in, body, Integer.parseInt(length.trim()));
        }
        return body.toByteArray();
    }

    private static void copy(InputStream in, ByteArrayOutputStream out, int count) throws IOException {
        byte[] buffer = new byte[8192];
        int left = count;
        while (left > 0) {
            int n = in.read(buffer, 0, Math.min(buffer.length, left));
            if (n < 0) {
                throw new IOException("Truncated body");
            }
            out.write(buffer, 0, n);
            left -= n;
        }
    }

    /** One line without its CR LF; null at the end of the stream. */
    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) >= 0) {
            if (c == '\n') {
                byte[] bytes = line.toByteArray();
                int end = bytes.length > 0 && bytes[bytes.length - 1] == '\r' ? bytes.length - 1 : bytes.length;
                return new String(bytes, 0, end, StandardCharsets.UTF_8);
            }
            line.write(c);
            if (line.size() > MAX_HEADER_BYTES) {
                throw new IOException("Line too long");
            }
        }
        return line.size() == 0 ? null : line.toString("UTF-8");
    }

    private static void writeResponse(OutputStream out, int status, String reason, Map<String, String> headers, byte[] body,
            boolean close) throws IOException {
        StringBuilder head = new StringBuilder("HTTP/1.1 ").append(status).append(' ').append(reason).append("\r\n");
        for (Map.Entry<String, String> e : headers.entrySet()) {
            if (!e.getKey().equalsIgnoreCase("Content-Length") && !e.getKey().equalsIgnoreCase("Connection")) {
                head.append(e.getKey()).append(": ").append(e.getValue()).append("\r\n");
            }
        }
        if (status != 204 && status != 304) {
            head.append("Content-Length: ").append(body.length).append("\r\n");
        }
        head.append("Connection: ").append(close ? "close" : "keep-alive").append("\r\n\r\n");
        out.write(head.toString().getBytes(StandardCharsets.UTF_8));
        out.write(body);
        out.flush();
    }

    private static String reason(int status) {
        switch (status) {
            case 200: return "OK";
            case 201: return "Created";
            case 204: return "No Content";
            case 400: return "Bad Request";
            case 401: return "Unauthorized";
            case 403: return "Forbidden";
            case 404: return "Not Found";
            case 405: return "Method Not Allowed";
            case 409: return "Conflict";
            case 410: return "Gone";
            case 412: return "Precondition Failed";
            case 422: return "Unprocessable Entity";
            case 500: return "Internal Server Error";
            default: return "Status " + status;
        }
    }
}
