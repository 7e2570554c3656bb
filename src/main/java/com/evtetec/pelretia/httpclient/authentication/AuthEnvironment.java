package com.evtetec.pelretia.httpclient.authentication;

/**
 * Where and as which client the app authenticates.
 */
public interface AuthEnvironment {

    /**
     * Base URL of the authorization service that issues and refreshes tokens.
     */
    String getAuthzServiceUrl();

    /**
     * The id this app is registered under at the authorization service.
     */
    String getAuthzClientId();
}
