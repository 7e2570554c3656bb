/*
 * Fetches the remote configuration through the API client and packs the outcome into a
 * RemoteConfigEvent. The cache modifiers inherited from the interface are not supported.
 */
package com.evtetec.pelretia.park.manager;

import com.evtetec.pelretia.dlog.DLog;
import com.evtetec.pelretia.vendomatic.api.RemoteConfigApiClient;
import com.evtetec.pelretia.vendomatic.model.RemoteConfig;

import java.io.IOException;

import javax.inject.Inject;

public class RemoteConfigManagerImpl implements RemoteConfigManager {

    private RemoteConfigApiClient apiClient;

    @Inject
    public RemoteConfigManagerImpl(RemoteConfigApiClient apiClient) {
        this.apiClient = apiClient;
    }

    /**
     * An IOException is logged and stored on the event, so callers inspect the event instead of
     * catching. Any other exception from the client propagates unchanged.
     */
    @Override
    public RemoteConfigEvent fetchConfiguration() {
        RemoteConfigEvent event = new RemoteConfigEvent();
        try {
            RemoteConfig config = apiClient.fetchConfiguration();
            event.setResult(config);
        } catch (IOException e) {
            DLog.e(e, "Error getting vendomatic config");
            event.setException(e);
        }
        return event;
    }

    /**
     * Both modifiers throw, so callers must use this manager directly without chaining them.
     */
    @Override
    public RemoteConfigManager noCache() {
        throw new UnsupportedOperationException();
    }

    @Override
    public RemoteConfigManager preload() {
        throw new UnsupportedOperationException();
    }
}
