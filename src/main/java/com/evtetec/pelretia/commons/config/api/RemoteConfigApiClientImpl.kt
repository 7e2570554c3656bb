package com.evtetec.pelretia.commons.config.api

import com.evtetec.pelretia.commons.config.model.RemoteConfig
import com.evtetec.pelretia.commons.config.model.RemoteConfigEnvironment
import com.evtetec.pelretia.httpclient.Decoder
import com.evtetec.pelretia.httpclient.OAuthApiClient

import java.io.IOException

import javax.inject.Inject

/**
 * `RemoteConfigApiClientImpl` invokes the Vendomatic endpoint to retrieve
 * the RemoteConfig.
 *
 * `NOTE:` This implementation performs all of its work on its calling thread.  It is the
 * caller's responsibility to ensure that this code is called from a proper thread.
 */
class RemoteConfigApiClientImpl @Inject constructor(
    private val vendomaticEnvironment: RemoteConfigEnvironment,
    private val oAuthApiClient: OAuthApiClient
) : RemoteConfigApiClient {

    @Throws(IOException::class)
    override fun fetchConfiguration(): RemoteConfig {
        // Uses public authentication, and no-cache asks for a fresh copy rather than an
        // HTTP-cached one. The configuration path is appended already encoded to the base URL.
        // Gson decodes the body into RemoteConfig, and the call runs on the caller's thread.
        val remoteConfig = oAuthApiClient.get(vendomaticEnvironment.serviceBaseUrl, RemoteConfig::class.java)
            .withPublicAuthentication()
            .withHeader("Cache-Control", "no-cache")
            .appendEncodedPath(vendomaticEnvironment.remoteConfigurationUrl)
            .withResponseDecoder(Decoder.GsonDecoder())
            .execute()
            .payload as RemoteConfig
        return remoteConfig
    }

}
