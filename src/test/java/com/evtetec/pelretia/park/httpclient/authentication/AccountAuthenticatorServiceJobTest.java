/*
 * Checks that the app's authenticator service is the one the package manager resolves for the
 * account authenticator action, and that its binder answers token requests. The service is built
 * with Robolectric and bound, and its binder is wrapped as an IAccountAuthenticator. Each
 * getAuthToken reply is captured by a response stub into the answer field, which is cleared before
 * each call so each assertion reads only that call's reply. A public token type yields a non-empty
 * token that a second request returns unchanged, while the refresh type yields an error message
 * and no token.
 */
package com.evtetec.pelretia.park.httpclient.authentication;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.IAccountAuthenticator;
import android.accounts.IAccountAuthenticatorResponse;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import standin.backend.BackendStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The account manager binds the app's authenticator service and asks it for tokens: a public token comes from
 * the backend, an unknown token type is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountAuthenticatorServiceJobTest {

    /**
     * A one-element array so the anonymous response stubs can write the latest reply: onResult
     * stores the bundle, onError stores a new bundle holding only the error message.
     */
    private final Bundle[] answer = new Bundle[1];

    @Before
    public void setUp() throws Exception {
        BackendStandIn.start();
    }

    @After
    public void tearDown() {
        BackendStandIn.stop();
    }

    @Test
    public void boundAuthenticatorServesPublicTokenAndRefusesOtherTypes() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.ACCOUNT_MANAGER");
        Intent bind = new Intent("android.accounts.AccountAuthenticator").setPackage(app.getPackageName());
        // resolveService must find exactly this service for the action within the app's own
        // package, which confirms the manifest entry the account manager binds.
        assertEquals(ParkAuthenticationService.class.getName(),
                app.getPackageManager().resolveService(bind, 0).serviceInfo.name);
        ServiceController<ParkAuthenticationService> controller =
                Robolectric.buildService(ParkAuthenticationService.class, bind).create();
        // onBind is called directly with the same intent; the assertions right after each
        // getAuthToken rely on the reply arriving before the call returns.
        IBinder binder = controller.get().onBind(bind);
        IAccountAuthenticator authenticator = IAccountAuthenticator.Stub.asInterface(binder);
        // The account type is the app's package name.
        Account account = new Account("guest", app.getPackageName());

        authenticator.getAuthToken(response(), account, "com.evtetec.pelretia.android.mdx.public", new Bundle());
        assertNotNull(answer[0]);
        String token = answer[0].getString(AccountManager.KEY_AUTHTOKEN);
        assertNotNull(token);
        assertFalse(token.isEmpty());
        // Cleared so the next assertions cannot pass on the previous reply.
        answer[0] = null;
        authenticator.getAuthToken(response(), account, "com.evtetec.pelretia.android.mdx.public", new Bundle());
        assertEquals(token, answer[0].getString(AccountManager.KEY_AUTHTOKEN));

        answer[0] = null;
        authenticator.getAuthToken(response(), account, "com.evtetec.pelretia.android.mdx.guest.refresh", new Bundle());
        // The refusal may come through onResult or onError; either way no token is present and the
        // message sits under KEY_ERROR_MESSAGE.
        assertNull(answer[0].getString(AccountManager.KEY_AUTHTOKEN));
        assertEquals("invalid authTokenType", answer[0].getString(AccountManager.KEY_ERROR_MESSAGE));
    }

    private IAccountAuthenticatorResponse response() {
        return new IAccountAuthenticatorResponse.Stub() {
            @Override
            public void onResult(Bundle value) {
                answer[0] = value;
            }

            @Override
            public void onRequestContinued() {
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                Bundle error = new Bundle();
                error.putString(AccountManager.KEY_ERROR_MESSAGE, errorMessage);
                answer[0] = error;
            }
        };
    }
}
