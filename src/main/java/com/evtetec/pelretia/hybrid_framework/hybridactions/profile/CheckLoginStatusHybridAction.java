/*
 * Answers a web page's login-status query synchronously. The injected authentication manager
 * reports whether a user is signed in, and that flag is sent back through the callback with a
 * success result code, serialized by Gson. The payload is ignored and nothing is kept between
 * calls.
 */
package com.evtetec.pelretia.hybrid_framework.hybridactions.profile;

import com.evtetec.pelretia.dlog.DLog;
import com.evtetec.pelretia.httpclient.authentication.AuthenticationManager;
import com.evtetec.pelretia.hybrid_framework.bridge.CallBackFunction;
import com.evtetec.pelretia.hybrid_framework.hybridactions.HybridAction;
import com.evtetec.pelretia.hybrid_framework.model.response.LoginStatusHybridResponse;
import com.evtetec.pelretia.hybrid_framework.model.response.base.HybridResponse;
import com.evtetec.pelretia.hybrid_framework.ui.HybridListener;
import com.google.gson.Gson;

import javax.inject.Inject;

public class CheckLoginStatusHybridAction implements HybridAction {

    /**
     * Set once by dependency injection through the constructor; it is the only source of the login
     * flag.
     */
    private AuthenticationManager authenticationManager;

    @Inject
    public CheckLoginStatusHybridAction(AuthenticationManager authenticationManager) {
        this.authenticationManager = authenticationManager;
    }

    @Override
    public void onAction(HybridListener hybridListener, String data, CallBackFunction function) {
        DLog.d("mobile", "CheckLoginStatusHybridAction : start");
        LoginStatusHybridResponse response = new LoginStatusHybridResponse();
        boolean isAuthenticated = authenticationManager.isUserAuthenticated();
        response.setLogin(isAuthenticated);
        // The result code is success even when the user is not logged in, because the login flag
        // carries the actual answer.
        response.setResultCode(HybridResponse.RESULT_CODE_SUCCESS);
        Gson gson = new Gson();
        function.onCallBack(gson.toJson(response));
    }
}
