/*
 * Extends RefreshTokenResponse with a settable swid string that has no getter.
 */
package com.evtetec.pelretia.hybrid_framework.model.response;

public class LoginHybridResponse extends RefreshTokenResponse {

    private String swid;

    public void setSwid(String swid) {
        this.swid = swid;
    }
}
