/*
 * Turns authentication lookups and API calls into result events for the hybrid web view. Token
 * methods read tokens from the authentication manager and pack them into a TokenModel. Payment
 * methods delegate to the API client and turn any exception into a failed event that carries it.
 * The user info sync builds a request from the user's swid and hands it, with the API client and
 * bus, to a task on a new thread; every other method runs on the caller's thread.
 */
package com.evtetec.pelretia.hybrid_framework.ui.manager;

import android.accounts.AuthenticatorException;

import com.evtetec.shdr.support_lib.exception.ExceptionHandler;
import com.evtetec.pelretia.base_payment_lib.PaymentType;
import com.evtetec.pelretia.dlog.DLog;
import com.evtetec.pelretia.httpclient.authentication.AuthenticationManager;
import com.evtetec.pelretia.hybrid_framework.model.TokenModel;
import com.evtetec.pelretia.hybrid_framework.ui.sync.SyncAndCheckUserInfoTask;
import com.evtetec.pelretia.hybrid_framework.ui.sync.Token;
import com.evtetec.pelretia.hybrid_framework.ui.sync.UserInfoCookieSetEvent;
import com.evtetec.pelretia.hybrid_framework.ui.sync.UserInfoCookieSetRequest;
import com.evtetec.pelretia.payment_ui_lib.model.WebPaymentSession;
import com.evtetec.pelretia.ticket_sales_tos_lib.business.checkout.tos.models.PaymentSession;
import com.google.gson.JsonParseException;
import com.squareup.otto.Bus;

import java.io.IOException;

import javax.inject.Inject;

/**
 * Hybrid WebView @{@link HybridWebViewManagerImpl} provides tokens for Hybrid Payment Page
 */
public class HybridWebViewManagerImpl implements HybridWebViewManager {
    /**
     * Source of both token types, the authenticated-user check and the swid.
     */
    private AuthenticationManager authenticationManager;
    private HybridWebViewApiClient webViewApiClient;
    /**
     * Only passed on to the sync task; no method here posts to it directly.
     */
    private Bus bus;

    @Inject
    public HybridWebViewManagerImpl(final AuthenticationManager authenticationManager, final HybridWebViewApiClient webViewApiClient
            , final Bus bus) {
        this.authenticationManager = authenticationManager;
        this.webViewApiClient = webViewApiClient;
        this.bus = bus;
    }

    @Override
    public TokenEvent getToken(String type, String postfix){
        TokenEvent event = new TokenEvent();
        TokenModel model = new TokenModel();
        model.setTokenType(type);
        String token ;
        try {
            // The third argument is false in both token methods; an AuthenticatorException yields
            // a failed event with no model, its stack trace printed.
            token = authenticationManager.getAuthToken(type, postfix, false);
        } catch (AuthenticatorException e) {
            e.printStackTrace();
            event.setResult(false);
            return event;
        }
        // The token is fetched before the type is checked, so an unknown type still triggers the
        // lookup and then throws UnsupportedOperationException instead of returning a failed
        // event.
        switch (type){
            case "com.evtetec.pelretia.android.mdx.public":
                model.setPublicToken(token);
                break;
            case "com.evtetec.pelretia.android.mdx.guest":
                model.setGuestToken(token);
                break;
            default:
                throw new UnsupportedOperationException("Not supported Token Type");
        }
        event.setResult(model);
        return event;
    }

    @Override
    public TokenEvent getTokens(String postfix) {
        TokenEvent event = new TokenEvent();
        TokenModel model = new TokenModel();
        // Both start null so a failed lookup leaves them unset rather than aborting the method.
        String publicToken = null;
        String guestToken = null;
        try {
            publicToken = authenticationManager.getAuthToken("com.evtetec.pelretia.android.mdx.public", postfix, false);
            // The guest token is requested only for an authenticated user; otherwise it stays
            // null.
            if (authenticationManager.isUserAuthenticated()) {
                guestToken = authenticationManager.getAuthToken("com.evtetec.pelretia.android.mdx.guest", postfix, false);
            }
        } catch (AuthenticatorException e) {
            // Handled without rethrowing; if the guest lookup fails, the public token already
            // fetched is still returned.
            ExceptionHandler.authenticator(e).handleException();
        }

        // Fails only when neither token was obtained; for example a public token with a null guest
        // token still yields a successful model whose guest token is null.
        if (publicToken == null && guestToken == null) {
            event.setResult(false);
            return event;
        }
        model.setPublicToken(publicToken);
        model.setGuestToken(guestToken);

        event.setResult(model);
        return event;
    }

    @Override
    public PaymentResultEvent callPaymentMiddlewareForTransaction(String conversationId, final PaymentType paymentType, String installmentId) {
        PaymentResultEvent paymentResultEvent = new HybridWebViewManager.PaymentResultEvent();
        try {
            // IOException is declared by the client, and the unchecked JsonParseException is
            // caught ahead of the general Exception branch. Each branch logs, stores the exception
            // and marks the event failed, so an Exception never escapes this method.
            final PaymentSession.RedirectInfo redirectInfo = webViewApiClient.createPaymentTransactionWithPMW(conversationId, paymentType, installmentId);
            paymentResultEvent.setResult(redirectInfo);
        } catch (JsonParseException jpe) {
            DLog.e(jpe, "Failed to parse response from server: paymentTransactionWithPmwResponse");
            paymentResultEvent.setException(jpe);
            paymentResultEvent.setResult(false);
        } catch (IOException ioe) {
            DLog.e(ioe, "IO Exception from server: paymentTransactionWithPmwResponse");
            paymentResultEvent.setException(ioe);
            paymentResultEvent.setResult(false);
        } catch (Exception e) {
            DLog.e(e, "Unexpected problem: paymentTransactionWithPmwResponse");
            paymentResultEvent.setException(e);
            paymentResultEvent.setResult(false);
        }
        return paymentResultEvent;
    }


    @Override
    public WebPaymentResultEvent callWebPaymentMiddlewareForTransaction(String conversationId, final PaymentType paymentType, String installmentId) {
        WebPaymentResultEvent paymentResultEvent = new HybridWebViewManager.WebPaymentResultEvent();
        try {
            // Same error handling as the redirect-info call, with each failure stored on the web
            // payment event.
            final WebPaymentSession redirectInfo = webViewApiClient.createWebPaymentTransactionWithPIS(conversationId, paymentType, installmentId);
            paymentResultEvent.setResult(redirectInfo);
        } catch (JsonParseException jpe) {
            DLog.e(jpe, "Failed to parse response from server: paymentTransactionWithPmwResponse");
            paymentResultEvent.setException(jpe);
            paymentResultEvent.setResult(false);
        } catch (IOException ioe) {
            DLog.e(ioe, "IO Exception from server: paymentTransactionWithPmwResponse");
            paymentResultEvent.setException(ioe);
            paymentResultEvent.setResult(false);
        } catch (Exception e) {
            DLog.e(e, "Unexpected problem: paymentTransactionWithPmwResponse");
            paymentResultEvent.setException(e);
            paymentResultEvent.setResult(false);
        }
        return paymentResultEvent;
    }





    @Override
    public void syncAndCheckUserInfo(final String requestSource) {

        UserInfoCookieSetEvent userInfoCookieSetEvent = new UserInfoCookieSetEvent();
        // The swid and requestSource form the Token, wrapped first as Data and then as the request
        // body.
        String swid = authenticationManager.getUserSwid();
        Token token = new Token(requestSource,swid);
        UserInfoCookieSetRequest.Data data = new UserInfoCookieSetRequest.Data(token);
        UserInfoCookieSetRequest requestParams = new UserInfoCookieSetRequest(data);

        // Returns before the request is sent; the task receives the request, the API client and
        // the bus.
        new Thread(new SyncAndCheckUserInfoTask(requestParams, webViewApiClient, bus)).start();
    }


}
