package com.evtetec.pelretia.httpclient;

import java.nio.charset.StandardCharsets;

/**
 * Immutable hierarchical URI reference, kept in its encoded form. It follows the rules of
 * android.net.Uri for paths and query parameters, so it can be used off the Android runtime.
 */
public final class Uri {

    private static final String ALLOWED = "_-!.~'()*";
    private static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();

    private final String scheme;
    private final String authority;
    private final String path;
    private final String query;
    private final String fragment;

    private Uri(String scheme, String authority, String path, String query, String fragment) {
        this.scheme = scheme;
        this.authority = authority;
        this.path = path;
        this.query = query;
        this.fragment = fragment;
    }

    /**
     * Splits an encoded URI string into its parts. Nothing is decoded or validated.
     */
    public static Uri parse(String uriString) {
        if (uriString == null) {
            throw new NullPointerException("uriString");
        }
        String rest = uriString;
        String fragment = null;
        int hash = rest.indexOf('#');
        if (hash >= 0) {
            fragment = rest.substring(hash + 1);
            rest = rest.substring(0, hash);
        }
        String query = null;
        int question = rest.indexOf('?');
        if (question >= 0) {
            query = rest.substring(question + 1);
            rest = rest.substring(0, question);
        }
        String scheme = null;
        int colon = rest.indexOf(':');
        int slash = rest.indexOf('/');
        if (colon > 0 && (slash < 0 || colon < slash)) {
            scheme = rest.substring(0, colon);
            rest = rest.substring(colon + 1);
        }
        String authority = null;
        if (rest.startsWith("//")) {
            int end = rest.indexOf('/', 2);
            if (end < 0) {
                authority = rest.substring(2);
                rest = "";
            } else {
                authority = rest.substring(2, end);
                rest = rest.substring(end);
            }
        }
        return new Uri(scheme, authority, rest, query, fragment);
    }

    public Builder buildUpon() {
        return new Builder(scheme, authority, path, query, fragment);
    }

    /**
     * Percent-encodes every character except letters, digits and "_-!.~'()*", using UTF-8. A null
     * string gives null.
     */
    static String encode(String s) {
        if (s == null) {
            return null;
        }
        StringBuilder encoded = new StringBuilder(s.length());
        byte[] bytes = s.getBytes(StandardCharsets.UTF_8);
        for (byte b : bytes) {
            char c = (char) (b & 0xFF);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')
                    || ALLOWED.indexOf(c) >= 0) {
                encoded.append(c);
            } else {
                encoded.append('%').append(HEX_DIGITS[(b & 0xF0) >> 4]).append(HEX_DIGITS[b & 0x0F]);
            }
        }
        return encoded.toString();
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (scheme != null) {
            builder.append(scheme).append(':');
        }
        if (authority != null) {
            builder.append("//").append(authority);
        }
        if (path != null) {
            builder.append(path);
        }
        if (query != null) {
            builder.append('?').append(query);
        }
        if (fragment != null) {
            builder.append('#').append(fragment);
        }
        return builder.toString();
    }

    /**
     * Builds a Uri by appending path segments and query parameters to a base.
     */
    public static final class Builder {
        private final String scheme;
        private final String authority;
        private String path;
        private String query;
        private final String fragment;

        private Builder(String scheme, String authority, String path, String query, String fragment) {
            this.scheme = scheme;
            this.authority = authority;
            this.path = path;
            this.query = query;
            this.fragment = fragment;
        }

        /**
         * Encodes the segment and appends it after a "/". A null segment is appended as "null".
         */
        public Builder appendPath(String newSegment) {
            return appendEncodedPath(encode(newSegment));
        }

        /**
         * Appends an already encoded segment, which may itself contain "/", after a single "/".
         */
        public Builder appendEncodedPath(String newSegment) {
            if (path == null || path.isEmpty()) {
                path = "/" + newSegment;
            } else if (path.endsWith("/")) {
                path = path + newSegment;
            } else {
                path = path + "/" + newSegment;
            }
            return this;
        }

        /**
         * Encodes both key and value and adds them to the query, separated by an ampersand. A null value is
         * sent as "null".
         */
        public Builder appendQueryParameter(String key, String value) {
            String parameter = encode(key) + "=" + encode(value);
            query = query == null || query.isEmpty() ? parameter : query + "&" + parameter;
            return this;
        }

        public Uri build() {
            return new Uri(scheme, authority, path, query, fragment);
        }

        @Override
        public String toString() {
            return build().toString();
        }
    }
}
