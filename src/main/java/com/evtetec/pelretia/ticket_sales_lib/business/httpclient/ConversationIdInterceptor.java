package com.evtetec.pelretia.ticket_sales_lib.business.httpclient;

import com.evtetec.pelretia.httpclient.Request;
import com.evtetec.pelretia.httpclient.RequestInterceptor;

/**
 * Sets Conversation ID on the client.
 * The client sets this value each time it hits the REST Endpoints.
 */
public class ConversationIdInterceptor implements RequestInterceptor {

    private String conversationId;

    /**
     * Fixed at construction, so a different conversation id needs a new interceptor.
     */
    public ConversationIdInterceptor(String conversationId) {
        this.conversationId = conversationId;
    }

    @Override
    public void intercept(Request<?> request) {
        // The same value goes on every request this instance intercepts.
        request.putHeader("X-Conversation-Id", conversationId);
    }

}
