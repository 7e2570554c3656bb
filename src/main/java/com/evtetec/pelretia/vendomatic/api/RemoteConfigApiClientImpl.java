/*
 * Fetches the remote configuration over HTTP and returns it as a RemoteConfig. The environment
 * supplies a service base URL and a path appended to it. The OAuth client builds a GET with public
 * authentication and decodes the JSON body with a Gson decoder, and only the decoded payload is
 * handed back to the caller.
 */
package com.evtetec.pelretia.vendomatic.api;

import com.evtetec.pelretia.httpclient.Decoder;
import com.evtetec.pelretia.httpclient.OAuthApiClient;
import com.evtetec.pelretia.vendomatic.model.RemoteConfig;
import com.evtetec.pelretia.vendomatic.model.RemoteConfigEnvironment;
import com.google.common.base.Preconditions;

import java.io.IOException;

import javax.inject.Inject;

public class RemoteConfigApiClientImpl implements RemoteConfigApiClient {
    private RemoteConfigEnvironment environment;
    private OAuthApiClient oAuthApiClient;

    @Inject
    public RemoteConfigApiClientImpl(RemoteConfigEnvironment vendomaticEnvironment, OAuthApiClient oAuthApiClient) {
        // Both dependencies are rejected with a NullPointerException at construction, so
        // fetchConfiguration can use them without checks.
        this.environment = Preconditions.checkNotNull(vendomaticEnvironment);
        this.oAuthApiClient = Preconditions.checkNotNull(oAuthApiClient);
    }

    @Override
    public RemoteConfig fetchConfiguration() throws IOException {
        return oAuthApiClient.get(environment.getServiceBaseUrl(), RemoteConfig.class)
                .withPublicAuthentication()
                .appendEncodedPath(environment.getRemoteConfigurationUrl())
                .withResponseDecoder(new Decoder.GsonDecoder())
                .execute().getPayload();
    }
}
