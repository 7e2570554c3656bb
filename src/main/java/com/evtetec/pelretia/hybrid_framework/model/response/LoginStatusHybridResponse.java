package com.evtetec.pelretia.hybrid_framework.model.response;

import com.evtetec.pelretia.hybrid_framework.model.response.base.HybridResponse;

/**
 * Tells the page whether a guest is signed in.
 */
public class LoginStatusHybridResponse extends HybridResponse {

    private boolean isLogin;

    public void setLogin(boolean login) {
        isLogin = login;
    }
}
