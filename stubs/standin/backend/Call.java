/*
 * Part of the backend stand-in (see BackendStandIn): one request as the server received it, and the ways to
 * answer it.
 */
package standin.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

final class Call {

    /** Thrown by a handler to answer with an error. */
    static final class Failure extends RuntimeException {
        final int status;
        final String contentType;
        final byte[] body;

        Failure(int status, String contentType, byte[] body) {
            super("HTTP " + status);
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }
    }

    private final Store store;
    private final String method;
    private final String path;
    private final Map<String, List<String>> query = new LinkedHashMap<>();
    private final Map<String, String> requestHeaders;
    private final byte[] body;
    private String[] pathParams = new String[0];
    private JsonElement json;

    private boolean answered;
    int status;
    final Map<String, String> responseHeaders = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
    byte[] responseBody = new byte[0];

    /** target: the request target as sent (path and query, still encoded); headers by lower-case name. */
    Call(String method, String target, Map<String, String> headers, byte[] body, Store store) {
        this.store = store;
        this.method = method.toUpperCase(Locale.US);
        this.requestHeaders = headers;
        this.body = body;
        String rawTarget = target;
        if (rawTarget.startsWith("http://") || rawTarget.startsWith("https://")) {
            int slash = rawTarget.indexOf('/', rawTarget.indexOf("//") + 2);
            rawTarget = slash < 0 ? "/" : rawTarget.substring(slash);
        }
        int hash = rawTarget.indexOf('#');
        if (hash >= 0) {
            rawTarget = rawTarget.substring(0, hash);
        }
        int question = rawTarget.indexOf('?');
        String rawPath = question < 0 ? rawTarget : rawTarget.substring(0, question);
        if (question >= 0) {
            parseForm(rawTarget.substring(question + 1), query);
        }
        if (rawPath.isEmpty()) {
            rawPath = "/";
        }
        this.path = rawPath.replaceAll("/{2,}", "/");
    }

    static void parseForm(String raw, Map<String, List<String>> into) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = decode(eq < 0 ? pair : pair.substring(0, eq));
            String value = eq < 0 ? "" : decode(pair.substring(eq + 1));
            into.computeIfAbsent(name, k -> new ArrayList<>()).add(value);
        }
    }

    static String decode(String s) {
        try {
            return URLDecoder.decode(s.replace("+", "%2B"), "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    String method() {
        return method;
    }

    /** The raw (still encoded) path, slashes collapsed. */
    String path() {
        return path;
    }

    void setPathParams(String[] params) {
        this.pathParams = params;
    }

    int pathParamCount() {
        return pathParams.length;
    }

    /** The i-th "{…}" of the route, decoded. */
    String param(int i) {
        return decode(pathParams[i]);
    }

    /** The i-th "{…}" of the route without its matrix parameters (";name=value" parts), decoded. */
    String paramId(int i) {
        String raw = pathParams[i];
        int semi = raw.indexOf(';');
        return decode(semi < 0 ? raw : raw.substring(0, semi));
    }

    /** A matrix parameter (";name=value") of the i-th "{…}", decoded, or null. */
    String matrix(int i, String name) {
        for (String part : pathParams[i].split(";")) {
            int eq = part.indexOf('=');
            if (eq > 0 && decode(part.substring(0, eq)).equals(name)) {
                return decode(part.substring(eq + 1));
            }
        }
        return null;
    }

    String query(String name) {
        List<String> values = query.get(name);
        return values == null || values.isEmpty() ? null : values.get(0);
    }

    String query(String name, String fallback) {
        String value = query(name);
        return value == null || value.isEmpty() ? fallback : value;
    }

    List<String> queries(String name) {
        List<String> values = query.get(name);
        return values == null ? Collections.<String>emptyList() : values;
    }

    String header(String name) {
        return requestHeaders.get(name.toLowerCase(Locale.US));
    }

    String bodyText() {
        return new String(body, StandardCharsets.UTF_8);
    }

    Map<String, List<String>> form() {
        Map<String, List<String>> form = new LinkedHashMap<>();
        parseForm(bodyText(), form);
        return form;
    }

    /** The body as JSON; an empty body reads as an empty object, a body that is not JSON is refused. */
    JsonElement json() {
        if (json == null) {
            String text = bodyText().trim();
            if (text.isEmpty()) {
                json = new JsonObject();
            } else {
                try {
                    json = new JsonParser().parse(text);
                } catch (JsonParseException e) {
                    throw fail(400, "INVALID_BODY", "The body is not JSON");
                }
            }
        }
        return json;
    }

    JsonObject jsonObject() {
        JsonElement element = json();
        if (!element.isJsonObject()) {
            throw fail(400, "INVALID_BODY", "The body is not a JSON object");
        }
        return element.getAsJsonObject();
    }

    /** The bearer token of the Authorization header, or null. */
    String bearer() {
        String auth = header("Authorization");
        if (auth == null) {
            return null;
        }
        auth = auth.trim();
        int space = auth.indexOf(' ');
        if (space > 0 && auth.substring(0, space).equalsIgnoreCase("bearer")) {
            return auth.substring(space + 1).trim();
        }
        return null;
    }

    /** The swid of the guest whose valid token signs this call; answers 401 when there is none. */
    String guest() {
        String swid = store.guestForToken(bearer());
        if (swid == null) {
            throw fail(401, "AUTHORIZATION_INVALID_TOKEN", "A valid guest token is required");
        }
        return swid;
    }

    /** The guest of the token, which must be the one the path or a header names. */
    String guest(String named) {
        String swid = guest();
        if (named != null && !Store.sameSwid(swid, named)) {
            throw fail(403, "AUTHORIZATION_FORBIDDEN", "The token does not belong to " + named);
        }
        return swid;
    }

    /** The guest of the token when there is one, else null (for calls signed with the public token). */
    String guestOrNull() {
        return store.guestForToken(bearer());
    }

    // ---- answers

    boolean answered() {
        return answered;
    }

    void send(int status, String contentType, byte[] bytes) throws IOException {
        answered = true;
        this.status = status;
        if (contentType != null) {
            responseHeaders.put("Content-Type", contentType);
        }
        boolean noBody = status == 204 || status == 304 || "HEAD".equals(method);
        this.responseBody = noBody ? new byte[0] : bytes;
    }

    void json(int status, JsonElement element) throws IOException {
        send(status, "application/json; charset=utf-8", element.toString().getBytes(StandardCharsets.UTF_8));
    }

    void ok(JsonElement element) throws IOException {
        json(200, element);
    }

    void text(int status, String contentType, String text) throws IOException {
        send(status, contentType, text.getBytes(StandardCharsets.UTF_8));
    }

    void noContent() throws IOException {
        send(204, null, new byte[0]);
    }

    void header(String name, String value) {
        responseHeaders.put(name, value);
    }

    /** Answers the generic service error shape (ServerError: errors[{typeId, systemErrorCode, message}]). */
    void error(int status, String code, String message) throws IOException {
        json(status, Json.errorBody(code, message, null));
    }

    static Failure fail(int status, String code, String message) {
        return new Failure(status, "application/json; charset=utf-8",
                Json.errorBody(code, message, null).toString().getBytes(StandardCharsets.UTF_8));
    }

    static Failure fail(int status, JsonElement body) {
        return new Failure(status, "application/json; charset=utf-8", body.toString().getBytes(StandardCharsets.UTF_8));
    }
}
