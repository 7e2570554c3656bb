/*
 * Contract for fetching the remote configuration, with the outcome returned wrapped in a response
 * event.
 */
package com.evtetec.pelretia.park.manager;

import com.evtetec.pelretia.midichlorian.CacheContextModifier;
import com.evtetec.pelretia.midichlorian.annotations.UIEvent;
import com.evtetec.pelretia.profile_ui.manager.ResponseEvent;
import com.evtetec.pelretia.vendomatic.model.RemoteConfig;

public interface RemoteConfigManager extends CacheContextModifier<RemoteConfigManager> {

    @UIEvent
    RemoteConfigEvent fetchConfiguration();

	/**
	 * Event type that carries no result value.
	 */
	class RemoteConfigRefreshUIEvent extends ResponseEvent<Void> {}

    class RemoteConfigEvent extends ResponseEvent<RemoteConfig> {}
}
