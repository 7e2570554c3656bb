package com.evtetec.pelretia.hybrid_framework.model;

/**
 * Tokens handed to the page; tokenType names the one that was asked for, when only one was.
 */
public class TokenModel {

    private String tokenType;
    private String publicToken;
    private String guestToken;

    public String getTokenType() {
        return tokenType;
    }

    public void setTokenType(String tokenType) {
        this.tokenType = tokenType;
    }

    public String getPublicToken() {
        return publicToken;
    }

    public void setPublicToken(String publicToken) {
        this.publicToken = publicToken;
    }

    public String getGuestToken() {
        return guestToken;
    }

    public void setGuestToken(String guestToken) {
        this.guestToken = guestToken;
    }
}
