package com.evtetec.pelretia.service.model;

import java.io.Serializable;

/**
 * Answer to a redeemed clickback code: a guest token and the login value it belongs to.
 */
public class RedeemResponse implements Serializable {

    private static final long serialVersionUID = 1L;

    private String accessToken;
    private String loginValue;

    public String getAccessToken() {
        return accessToken;
    }

    public String getLoginValue() {
        return loginValue;
    }
}
