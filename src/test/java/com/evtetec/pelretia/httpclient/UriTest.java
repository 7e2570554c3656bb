/*
 * Checks Uri.Builder's escaping and path joining by comparing the built strings with expected
 * ones.
 */
package com.evtetec.pelretia.httpclient;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class UriTest {

    @Test
    public void appendsSegmentsAndParametersToTheBase() {
        Uri.Builder builder = Uri.parse("https://host:8443/base?x=1#top").buildUpon();
        builder.appendPath("a b/ü");
        builder.appendQueryParameter("q", "x&y=z");
        builder.appendQueryParameter("none", null);

        // The segment encodes space, slash and the UTF-8 bytes of ü; the query value escapes & and
        // =; a null value becomes "null"; and the old query and fragment stay in place.
        assertEquals("https://host:8443/base/a%20b%2F%C3%BC?x=1&q=x%26y%3Dz&none=null#top", builder.toString());
    }

    @Test
    public void joinsEncodedPathsWithOneSlash() {
        Uri.Builder noPath = Uri.parse("http://host").buildUpon();
        noPath.appendPath("v1");
        noPath.appendPath("keep-_.!~*'()");
        assertEquals("http://host/v1/keep-_.!~*'()", noPath.toString());

        Uri.Builder trailingSlash = Uri.parse("http://host/api/").buildUpon();
        trailingSlash.appendEncodedPath("guest/id;swid=%7BS%7D/profile");
        assertEquals("http://host/api/guest/id;swid=%7BS%7D/profile", trailingSlash.toString());
    }
}
