/*
 * Fetches remote configuration through the API client, stores it in Vendomatic, and wraps the
 * outcome in a RemoteConfigEvent holding either the result or the IOException. The cache modifiers
 * are not supported here.
 */
package com.evtetec.pelretia.commons.config.manager;

import com.evtetec.pelretia.commons.config.Vendomatic;
import com.evtetec.pelretia.commons.config.api.RemoteConfigApiClient;
import com.evtetec.pelretia.commons.config.model.RemoteConfig;
import com.evtetec.pelretia.dlog.DLog;

import java.io.IOException;

import javax.inject.Inject;

public class RemoteConfigManagerImpl implements RemoteConfigManager {

    private RemoteConfigApiClient apiClient;
    private Vendomatic vendomatic;

    @Inject
    public RemoteConfigManagerImpl(RemoteConfigApiClient apiClient, Vendomatic vendomatic) {
        this.apiClient = apiClient;
        this.vendomatic = vendomatic;
    }

    @Override
    public RemoteConfigEvent fetchConfiguration() {
        RemoteConfigEvent event = new RemoteConfigEvent();
        // Saving and setResult run only after a successful fetch; if fetchConfiguration throws an
        // IOException, nothing is saved and the event carries the exception instead of a result.
        try {
            RemoteConfig remoteConfig = apiClient.fetchConfiguration();
            vendomatic.saveConfiguration(remoteConfig);
            event.setResult(remoteConfig);
        } catch (IOException e) {
            DLog.e(e, "Error getting vendomatic config");
            event.setException(e);
        }
        return event;
    }

    @Override
    public RemoteConfigManager noCache() {
        throw new UnsupportedOperationException();
    }

    @Override
    public RemoteConfigManager preload() {
        throw new UnsupportedOperationException();
    }
}
