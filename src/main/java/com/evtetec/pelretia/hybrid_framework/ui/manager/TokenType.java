/*
 * Defines three token types, each tied to a fixed identifier string, plus a reverse lookup. The
 * static block fills the map from every constant's string after all constants exist, so a lookup
 * never misses a declared identifier.
 */
package com.evtetec.pelretia.hybrid_framework.ui.manager;

import java.util.HashMap;

/**
 * Token types
 */
public enum TokenType {
    PUBLIC_AUTH_TOKEN_TYPE("com.evtetec.pelretia.android.mdx.public"),
    GUEST_AUTH_TOKEN_TYPE("com.evtetec.pelretia.android.mdx.guest"),
    GUEST_AUTH_REFRESH_TOKEN_TYPE("com.evtetec.pelretia.android.mdx.guest.refresh");

    private static HashMap<String, TokenType> tokenTypeHashMap = new HashMap<>();

    static {
        for (TokenType tokenType : TokenType.values()) {
            tokenTypeHashMap.put(tokenType.getTokenType(), tokenType);
        }
    }

    /**
     * Returns null for any string no constant holds.
     */
    public TokenType findTokenTypeByString(String value) {
        return tokenTypeHashMap.get(value);
    }

    private final String tokenType;

    TokenType(String tokenValue) {
        this.tokenType = tokenValue;
    }

    public String getTokenType() {
        return tokenType;
    }
}
