/*
 * Holds one decoded sub-response of a bulk call as an untyped object.
 */
package com.evtetec.pelretia.httpclient;

public class BulkResponse {

    public static class BulkResponseBody {
        private Object response;

        public BulkResponseBody(Object response) {
            this.response = response;
        }
    }
}
