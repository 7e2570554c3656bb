/*
 * Declares the remote configuration fetch as a UI event whose ResponseEvent carries a
 * RemoteConfig, and inherits cache-context modifiers from CacheContextModifier.
 */
package com.evtetec.pelretia.commons.config.manager;

import com.evtetec.pelretia.commons.ResponseEvent;
import com.evtetec.pelretia.commons.config.model.RemoteConfig;
import com.evtetec.pelretia.midichlorian.CacheContextModifier;
import com.evtetec.pelretia.midichlorian.annotations.UIEvent;

public interface RemoteConfigManager extends CacheContextModifier<RemoteConfigManager> {

    @UIEvent
    RemoteConfigEvent fetchConfiguration();

    class RemoteConfigEvent extends ResponseEvent<RemoteConfig> {
    }

}
