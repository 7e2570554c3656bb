package com.evtetec.pelretia.shdr.fastpass_lib.common.manager;

import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.select_experience.SHDRPremiumDownDelegateEvent;
import com.evtetec.pelretia.vendomatic.api.RemoteConfigApiClient;
import com.evtetec.pelretia.vendomatic.model.RemoteConfig;

import java.io.IOException;

import javax.inject.Inject;

/**
 * Direct calls to noCache or preload throw UnsupportedOperationException. Those cache modifiers
 * only work through a proxy, as their messages state.
 */
public class SHDRFastPassRemoteConfigManagerImpl implements SHDRFastPassRemoteConfigManager {

    private RemoteConfigApiClient remoteConfig;

    @Inject
    public SHDRFastPassRemoteConfigManagerImpl(RemoteConfigApiClient remoteConfig) {
        this.remoteConfig = remoteConfig;
    }
    /**
     * Network service call to retrieve information obtained from remote config service
     * @return SHDRPremiumDownDelegateEvent
     */
    @Override
    public SHDRPremiumDownDelegateEvent getRemoteConfig() {
        // A new event on every call. Only IOException is caught; runtime exceptions from
        // fetchConfiguration reach the caller.
        SHDRPremiumDownDelegateEvent delegateEvent = new SHDRPremiumDownDelegateEvent();
        try {
            // Set RemoteConfig onResult - this is the only case we want to set onResult
            RemoteConfig remoteConfig = this.remoteConfig.fetchConfiguration();
            delegateEvent.setResult(remoteConfig);
        }
        catch (IOException exception) {
            // If call fails for some reason, we want to set result to false + exception instance
            delegateEvent.setException(exception);
            // On failure the result is Boolean false rather than a RemoteConfig, so consumers must
            // check for the exception before casting.
            delegateEvent.setResult(false);
        }
        return delegateEvent;
    }

    @Override
    public SHDRFastPassRemoteConfigManager noCache() {
        throw new UnsupportedOperationException("Should be handled by proxy");
    }

    @Override
    public SHDRFastPassRemoteConfigManager preload() {
        throw new UnsupportedOperationException("Should be handled by proxy");
    }
}
