package com.evtetec.pelretia.hybrid_framework.model.response;

import com.evtetec.pelretia.hybrid_framework.model.response.base.HybridResponse;

/**
 * Tokens handed to the page after a refresh; a failed refresh carries only the result code.
 */
public class RefreshTokenResponse extends HybridResponse {

    private String guestToken;
    private String publicToken;

    public void setGuestToken(String guestToken) {
        this.guestToken = guestToken;
    }

    public void setPublicToken(String publicToken) {
        this.publicToken = publicToken;
    }
}
