/*
 * Refreshes an auth token at a web page's request. The payload's tokenType picks the token.
 * "public" invalidates the cached public token and fetches a new one through the web-view manager,
 * while "guest" does the same for the signed-in user's tokens. The callback is stored under
 * "refreshToken" before any checks so later token results can reach it. Only the unauthenticated
 * guest case answers immediately.
 */
package com.evtetec.pelretia.hybrid_framework.hybridactions.profile;

import com.evtetec.pelretia.httpclient.authentication.AuthenticationManager;
import com.evtetec.pelretia.hybrid_framework.bridge.CallBackFunction;
import com.evtetec.pelretia.hybrid_framework.hybridactions.HybridAction;
import com.evtetec.pelretia.hybrid_framework.model.response.RefreshTokenResponse;
import com.evtetec.pelretia.hybrid_framework.ui.HybridListener;
import com.evtetec.pelretia.hybrid_framework.ui.manager.HybridWebViewManager;
import com.google.gson.Gson;

import javax.inject.Inject;

public class RefreshTokenHybridAction implements HybridAction {

    private AuthenticationManager authenticationManager;

    private HybridWebViewManager hybridWebViewManager;

    @Inject
    public RefreshTokenHybridAction(AuthenticationManager authenticationManager,
                                    HybridWebViewManager hybridWebViewManager) {
        this.authenticationManager = authenticationManager;
        this.hybridWebViewManager = hybridWebViewManager;
    }

    @Override
    public void onAction(HybridListener hybridListener, String data, CallBackFunction function) {

        RefreshTokenResponse refreshTokenResponse;
        Gson gson = new Gson();
        TokenRequest tokenRequest = gson.fromJson(data, TokenRequest.class);
        hybridListener.addToFunctions("refreshToken", function);
        // A null or empty payload, or one without tokenType, ends here with the callback
        // registered but not answered.
        if (tokenRequest == null || tokenRequest.tokenType == null) {
            return;
        }

        switch (tokenRequest.tokenType) {
            case "public":
                authenticationManager.invalidateAuthToken("com.evtetec.pelretia.android.mdx.public");
                hybridWebViewManager.getToken("com.evtetec.pelretia.android.mdx.public", authenticationManager.getUserSwid());
                break;
            case "guest":
                // A guest token needs a signed-in user. Without one, the page gets result code
                // 1001 at once and no refresh is attempted.
                if (!authenticationManager.isUserAuthenticated()) {
                    refreshTokenResponse = new RefreshTokenResponse();
                    refreshTokenResponse.setResultCode(1001);
                    function.onCallBack(gson.toJson(refreshTokenResponse));
                    return;
                }

                authenticationManager.invalidateAuthToken("com.evtetec.pelretia.android.mdx.guest");
                hybridWebViewManager.getTokens(authenticationManager.getUserSwid());
                break;
            // Any other tokenType, such as "admin", does nothing beyond the registration above.
            default:
                break;
        }
    }

    class TokenRequest {
        String tokenType;
    }
}
