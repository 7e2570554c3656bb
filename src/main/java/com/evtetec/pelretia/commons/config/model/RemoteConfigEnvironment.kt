package com.evtetec.pelretia.commons.config.model

/**
 * Supplies the base URL and the path that RemoteConfigApiClientImpl combines.
 */
interface RemoteConfigEnvironment {

    /**
     * Returns the path of the remote configuration resource.
     */
    val remoteConfigurationUrl: String

    /**
     * Returns the base URL of the configuration service.
     */
    val serviceBaseUrl: String
}
