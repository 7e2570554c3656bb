/*
 * Serves Android account tokens for two fixed token types, delegating token lookup, network
 * fetches and logout to the AuthenticationManager passed in at construction. getAuthToken is the
 * only method with real logic: it checks the type, tries the stored token, then fetches or
 * refreshes one, and packs any success into an account bundle through returnAuthTokenBundle. The
 * other overrides only log and then return null, return a fixed false answer or throw, so adding
 * accounts, confirming credentials and editing properties do nothing here.
 */
package com.evtetec.pelretia.httpclient.authentication;

import android.accounts.AbstractAccountAuthenticator;
import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.accounts.NetworkErrorException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.evtetec.pelretia.dlog.DLog;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;

import java.io.IOException;

import org.json.JSONException;

class Authenticator extends AbstractAccountAuthenticator {

    /**
     * Set once by the constructor and not reassigned in this class; every token read, fetch,
     * refresh and logout in getAuthToken goes through it.
     */
    private AuthenticationManager authManager;

    /**
     * Both arguments are null-checked with Guava before use, so a null context or manager fails
     * with NullPointerException at construction rather than on the first token request.
     */
    public Authenticator(Context context, AuthenticationManager authenticationManager) {
        super(Preconditions.checkNotNull(context));
        authManager = Preconditions.checkNotNull(authenticationManager);
    }

    @Override
    public Bundle addAccount(AccountAuthenticatorResponse response, String accountType, String authTokenType,
                             String[] requiredFeatures,
                             Bundle options) {
        DLog.i("addAccount()");
        return null;
    }

    @Override
    public Bundle confirmCredentials(AccountAuthenticatorResponse response, Account account, Bundle options) {
        DLog.i("confirmCredentials()");
        return null;
    }

    @Override
    public Bundle editProperties(AccountAuthenticatorResponse response, String accountType) {
        DLog.i("editProperties()");
        // Unlike addAccount and confirmCredentials, which return null, this throws
        // UnsupportedOperationException to its caller.
        throw new UnsupportedOperationException();
    }

    /**
     * Order: a cached token is returned first, then a fresh public token or a guest refresh is
     * tried. A failed public fetch is thrown as a network error; every other failure falls through
     * to the bundle at the end.
     */
    @Override
    public Bundle getAuthToken(AccountAuthenticatorResponse response, Account account, String authTokenType,
                               Bundle options) throws NetworkErrorException {
        DLog.d("Authenticator getAuthToken");

        Bundle result;

        // Comparing from the literal side means a null authTokenType also lands here and gets an
        // error-message bundle instead of a NullPointerException; that bundle holds no token and
        // no intent.
        if (!"com.evtetec.pelretia.android.mdx.public".equals(authTokenType)
                && !"com.evtetec.pelretia.android.mdx.guest".equals(authTokenType)) {
            result = new Bundle();
            result.putString(AccountManager.KEY_ERROR_MESSAGE, "invalid authTokenType");
            return result;
        }

        // A present Optional returns at once with no network call; only an absent one reaches the
        // fetch branches below.
        Optional<String> accessToken = authManager.peekAuthToken(authTokenType);
        if (accessToken.isPresent()) {
            result = returnAuthTokenBundle(accessToken.get(), account, authTokenType);
            return result;
        } else {

            // The check above leaves exactly one of the two types, so one of these two branches
            // always runs.
            if (authTokenType.equals("com.evtetec.pelretia.android.mdx.public")) {

                // IO and JSON failures are logged and reported as a network error, without
                // logging out, unlike the guest path.
                try {
                    String token = authManager.getPublicToken();
                    result = returnAuthTokenBundle(token, account, authTokenType);
                    return result;
                } catch (IOException e) {
                    DLog.e(e, "Error during public authentication.");
                    throw new NetworkErrorException(e);
                } catch (JSONException e) {
                    DLog.e(e, "Error while parsing public authentication response.");
                    throw new NetworkErrorException(e);
                }

            } else if (authTokenType.equals("com.evtetec.pelretia.android.mdx.guest")) {
                // The refresh token is read through the same peek call, under a third type key
                // that this method never hands out itself.
                Optional<String> refreshToken = authManager
                        .peekAuthToken("com.evtetec.pelretia.android.mdx.guest.refresh");

                if (refreshToken.isPresent()) {

                    DLog.d("Authenticator getAuthToken, refresh token present, attempt to refresh");

                    try {
                        String token = authManager.refreshGuestToken(refreshToken.get());
                        result = returnAuthTokenBundle(token, account, authTokenType);
                        return result;
                    } catch (IOException e) {
                        DLog.e(e, "Error while handling refreshToken");
                    } catch (JSONException e) {
                        DLog.e(e, "Error while parsing refreshToken");
                    }
                } else {
                    DLog.d(
                            "Authenticator getAuthToken, refresh token NOT present, will set AccountManager.KEY_INTENT to Bundle");
                }
                // Reached only when no refresh token exists or the refresh threw IOException or
                // JSONException, since a successful refresh has already returned; the logout
                // finishes before the no-token bundle below is built.
                authManager.logout();
            }
        }

        // Shared end of every path that produced no token. No error code is set: the account manager
        // would turn it into an exception, while AuthenticationManager reads the missing token as
        // the cue to show sign-in.
        result = new Bundle();
        Intent intent = null;
        result.putParcelable(AccountManager.KEY_INTENT, intent);
        return result;

    }

    /**
     * Account name and type come from the passed account, so a null account throws
     * NullPointerException here.
     */
    private Bundle returnAuthTokenBundle(String token, Account account, String authTokenType) {
        Bundle result = new Bundle();
        result.putString(AccountManager.KEY_ACCOUNT_NAME, account.name);
        result.putString(AccountManager.KEY_ACCOUNT_TYPE, account.type);
        result.putString(AccountManager.KEY_AUTHTOKEN, token);
        return result;
    }

    @Override
    public String getAuthTokenLabel(String authTokenType) {
        DLog.i("getAuthTokenLabel()");
        return null;
    }

    @Override
    public Bundle hasFeatures(AccountAuthenticatorResponse response, Account account, String[] features) {
        DLog.v("hasFeatures()");
        final Bundle result = new Bundle();
        // Reports false for any requested features, including an empty list.
        result.putBoolean(AccountManager.KEY_BOOLEAN_RESULT, false);
        return result;
    }

    @Override
    public Bundle updateCredentials(AccountAuthenticatorResponse response, Account account, String authTokenType,
                                    Bundle options) {
        DLog.v("updateCredentials()");
        return null;
    }

}
