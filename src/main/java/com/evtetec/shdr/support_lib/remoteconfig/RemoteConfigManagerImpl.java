/*
 * Fetches the remote configuration synchronously through the injected API client and wraps the
 * outcome in a RemoteConfigEvent. On an IOException it reports the error to ExceptionHandler,
 * stores it on the event and returns the event without throwing. Other exceptions propagate to the
 * caller. The CacheContextModifier methods throw.
 */
package com.evtetec.shdr.support_lib.remoteconfig;

import com.evtetec.shdr.support_lib.exception.ExceptionHandler;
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

    @Override
    public RemoteConfigEvent fetchConfiguration() {
        RemoteConfigEvent remoteConfigEvent = new RemoteConfigEvent();
        try {
           RemoteConfig config = apiClient.fetchConfiguration();
            remoteConfigEvent.setResult(config);
        } catch (IOException e) {
            ExceptionHandler.io(e);
            remoteConfigEvent.setException(e);
        }

        return remoteConfigEvent;
    }

    /**
     * noCache() and preload() throw UnsupportedOperationException, so callers must not chain them
     * on this implementation.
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
