package com.evtetec.pelretia.vendomatic.model;

/**
 * Supplies the base URL and the path that RemoteConfigApiClientImpl combines.
 */
public interface RemoteConfigEnvironment {

    /**
     * Returns the base URL of the configuration service.
     */
    String getServiceBaseUrl();

    /**
     * Returns the already encoded path of the remote configuration resource.
     */
    String getRemoteConfigurationUrl();
}
