/*
 * Declares a configuration fetch that reports its outcome as a ResponseEvent holding either a
 * RemoteConfig or an exception, with the cache modifiers.
 */
package com.evtetec.shdr.support_lib.remoteconfig;

import com.evtetec.pelretia.midichlorian.CacheContextModifier;
import com.evtetec.pelretia.midichlorian.annotations.UIEvent;
import com.evtetec.pelretia.vendomatic.model.RemoteConfig;

public interface RemoteConfigManager extends CacheContextModifier<RemoteConfigManager>{

    class RemoteConfigEvent extends ResponseEvent<RemoteConfig> {}

    @UIEvent
    RemoteConfigEvent fetchConfiguration();
}
