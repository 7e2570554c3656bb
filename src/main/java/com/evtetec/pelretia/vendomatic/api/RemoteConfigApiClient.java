/*
 * Declares a single call that fetches the remote configuration and can fail with an IOException.
 */
package com.evtetec.pelretia.vendomatic.api;

import com.evtetec.pelretia.midichlorian.annotations.Cacheable;
import com.evtetec.pelretia.vendomatic.model.RemoteConfig;

import java.io.IOException;

public interface RemoteConfigApiClient {
    @Cacheable
    RemoteConfig fetchConfiguration() throws IOException;
}
