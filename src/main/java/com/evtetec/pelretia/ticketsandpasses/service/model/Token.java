/*
 * Mutable, serializable pair of an access token and a swid, settable after construction.
 */
package com.evtetec.pelretia.ticketsandpasses.service.model;

import java.io.Serializable;

/**
 * No explicit serialVersionUID is declared, so the JVM derives one from the class shape and
 * changing members changes it.
 */
public class Token implements Serializable{

    private String accessToken;
    private String swid;

    public Token(String accessToken, String swid) {
        this.accessToken = accessToken;
        this.swid = swid;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getAccessToken() {
        return this.accessToken;
    }

    public void setSwid(String swid) {
        this.swid = swid;
    }

    public String getSwid() {
        return this.swid;
    }
}
