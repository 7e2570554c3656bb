package com.evtetec.pelretia.park.httpclient.authentication;

import com.evtetec.pelretia.httpclient.authentication.AuthenticationManager;
import com.evtetec.pelretia.httpclient.authentication.AuthenticationService;
import com.evtetec.pelretia.park.ParkLibComponentProvider;

import javax.inject.Inject;

/**
 * The park app's account authenticator service: the account manager it serves is the app's own
 * authentication manager, taken from the park component.
 */
public class ParkAuthenticationService extends AuthenticationService {

    @Inject
    AuthenticationManager authManager;

    @Override
    public void onCreate() {
        // The manager must be injected before the base class builds the authenticator with it.
        ((ParkLibComponentProvider) getApplication()).getParkLibComponent().inject(this);
        super.onCreate();
    }

    @Override
    public AuthenticationManager getAuthenticationManager() {
        return authManager;
    }
}
