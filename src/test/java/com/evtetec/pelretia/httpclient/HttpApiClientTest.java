/*
 * Sends requests through HttpApiClient over a real connection to LocalHttpServer, which records
 * each request and answers through a lambda given the request and its attempt number. The tests
 * cover how the builder encodes the path, query, headers and body; how error bodies become
 * UnSuccessStatusException; how interceptor hooks drive retries; and how async failures surface.
 */
package com.evtetec.pelretia.httpclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;

import com.evtetec.pelretia.httpclient.authentication.model.ServiceError;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutionException;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HttpApiClientTest {

    static class Item {
        String name;
        int count;

        Item(String name, int count) {
            this.name = name;
            this.count = count;
        }
    }

    /**
     * Every test must assign the server, because tearDown closes it unconditionally.
     */
    private LocalHttpServer server;

    @After
    public void tearDown() {
        server.close();
    }

    private HttpApiClient client() {
        return new HttpApiClient(new HttpUrlConnectionClientAdapter());
    }

    @Test
    public void sendsTheBuiltRequestAndDecodesTheAnswer() throws Exception {
        server = new LocalHttpServer((request, attempt) ->
                new LocalHttpServer.Reply(201, "{\"name\":\"out\",\"count\":2}", "X-Trace", "t-1"));

        // appendEncodedPath adds its text as-is, appendPath percent-encodes the space, withParam
        // encodes the ampersand, and a null header value removes the earlier X-Gone.
        Response<Item> response = client().post(server.url() + "/base", Item.class)
                .appendEncodedPath("v1/items")
                .appendPath("a b")
                .withParam("q", "x&y")
                .withHeader("X-Id", "7")
                .withHeader("X-Gone", "1")
                .withHeader("X-Gone", null)
                .acceptsJson()
                .setJsonContentType()
                .withBody(new Item("in", 1))
                .execute();

        LocalHttpServer.Recorded sent = server.requests.get(0);
        assertEquals("POST", sent.method);
        // Traced: /base + /v1/items + /a%20b, then ?q=x%26y.
        assertEquals("/base/v1/items/a%20b?q=x%26y", sent.uri);
        assertEquals("7", sent.header("X-Id"));
        assertNull(sent.header("X-Gone"));
        assertEquals("application/json", sent.header("Accept"));
        assertEquals("application/json", sent.header("Content-Type"));
        assertEquals("{\"name\":\"in\",\"count\":1}", sent.body);

        assertEquals(201, response.getStatusCode());
        assertEquals("out", response.getPayload().name);
        assertEquals(2, response.getPayload().count);
        // The header is looked up as x-trace but was sent as X-Trace, so lookup ignores case.
        assertEquals(Collections.singletonList("t-1"), response.getHeader("x-trace"));
    }

    @Test
    public void decodesTheErrorBodyOfAnUnsuccessfulStatus() throws Exception {
        // The reply depends on the path: /conflict gets a 409 error body, and everything else a
        // 404.
        server = new LocalHttpServer((request, attempt) -> request.uri.startsWith("/conflict")
                ? new LocalHttpServer.Reply(409, "{\"errors\":[{\"code\":\"INUSE_VALUE\",\"inputName\":\"email\"}]}")
                : new LocalHttpServer.Reply(404, "{\"errors\":[]}"));

        try {
            // withErrorPayload names the class the error body is decoded into.
            client().put(server.url(), Item.class).appendEncodedPath("conflict")
                    .withErrorPayload(ServiceError.class).withBody("raw text").execute();
            fail();
        } catch (UnSuccessStatusException e) {
            assertEquals(409, e.getStatusCode());
            ServiceError error = e.getServiceError();
            assertEquals("email", error.getErrorByCode("INUSE_VALUE").getInputName());
        }
        // A String body is sent as raw text rather than as a quoted JSON string.
        assertEquals("raw text", server.requests.get(0).body);

        try {
            client().get(server.url(), Item.class).appendEncodedPath("missing").execute();
            fail();
        } catch (UnSuccessStatusException e) {
            // Without withErrorPayload the body is a ServerError named after the status line.
            assertEquals(404, e.getStatusCode());
            // The message "Not Found" is the status line's reason phrase, not text from the body.
            assertEquals("Not Found", e.getError().getErrorMessage());
        }
    }

    @Test
    public void retriesWhileAResponseInterceptorAsksAndRerunsTheRequestInterceptors() throws Exception {
        // Attempts count from 1: attempts 1 and 2 get 503 and attempt 3 gets 200, giving three
        // requests in all.
        server = new LocalHttpServer((request, attempt) -> attempt < 3
                ? new LocalHttpServer.Reply(503, "{}")
                : new LocalHttpServer.Reply(200, "{\"name\":\"ok\",\"count\":3}"));
        final List<Integer> handledStatuses = new ArrayList<Integer>();
        // The factory's request interceptors run on every attempt, which the X-Common check on all
        // three requests shows.
        HttpApiClient client = new HttpApiClient(new HttpUrlConnectionClientAdapter(), new Decoder.GsonDecoder(),
                new HttpApiClient.InterceptorFactory() {
                    @Override
                    public List<RequestInterceptor> createRequestInterceptors() {
                        return Collections.<RequestInterceptor>singletonList(
                                request -> request.putHeader("X-Common", "yes"));
                    }

                    @Override
                    public List<ResponseInterceptor> createResponseInterceptors() {
                        return Collections.emptyList();
                    }
                });

        // The per-request interceptor keeps the latest request so that shouldRetryRequest can read
        // its retry count.
        Response<Item> response = client.get(server.url(), Item.class).withInterceptor(new Interceptor() {
            private Request<?> request;

            @Override
            public void intercept(Request<?> request) {
                this.request = request;
                request.putHeader("X-Attempt", String.valueOf(request.getRetryCount()));
            }

            @Override
            public boolean interceptResponse(int statusCode) {
                // Only 503 answers go to intercept(Response) and the retry check; the final 200 is
                // passed straight through.
                return statusCode == 503;
            }

            @Override
            public void intercept(Response<?> response) {
                handledStatuses.add(response.getStatusCode());
            }

            @Override
            public boolean shouldRetryRequest() {
                // Retry counts 0 and 1 allow another attempt, which fits the X-Attempt values 0, 1
                // and 2 sent.
                return request.getRetryCount() < 2;
            }
        }).execute();

        assertEquals("ok", response.getPayload().name);
        assertEquals(3, server.requests.size());
        for (int i = 0; i < 3; i++) {
            assertEquals(String.valueOf(i), server.requests.get(i).header("X-Attempt"));
            assertEquals("yes", server.requests.get(i).header("X-Common"));
        }
        // Each 503 was handed to the interceptor once, so the list holds two entries.
        assertEquals(java.util.Arrays.asList(503, 503), handledStatuses);
    }

    @Test
    public void asyncFailureSurfacesThroughTheFuture() throws Exception {
        server = new LocalHttpServer((request, attempt) -> new LocalHttpServer.Reply(500, "{}"));

        try {
            // The future's get wraps the status exception in ExecutionException, and the catch
            // unwraps its cause.
            client().get(server.url(), Item.class).executeAsync().get();
            fail();
        } catch (ExecutionException e) {
            assertTrue(e.getCause() instanceof UnSuccessStatusException);
        }
    }
}
