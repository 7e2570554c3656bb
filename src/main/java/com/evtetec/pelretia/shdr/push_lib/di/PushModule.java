/*
 * Provider methods, both marked @Singleton, that build the push layer: providePushApiClient wraps
 * an OAuthApiClient and a PushEnvironment, and providePushManager pairs a Context with that
 * client.
 */
package com.evtetec.pelretia.shdr.push_lib.di;

import android.content.Context;

import com.evtetec.pelretia.httpclient.OAuthApiClient;
import com.evtetec.pelretia.shdr.push_lib.manager.PushManager;
import com.evtetec.pelretia.shdr.push_lib.manager.PushManagerImpl;
import com.evtetec.pelretia.shdr.push_services.business.PushApiClient;
import com.evtetec.pelretia.shdr.push_services.business.PushApiClientImpl;
import com.evtetec.pelretia.shdr.push_services.model.PushEnvironment;

import javax.inject.Singleton;

public class PushModule {

	/**
	 * Takes a PushApiClient, so the client must be available before the manager can be built.
	 */
	@Singleton
	protected PushManager providePushManager(Context context, PushApiClient pushApiClient) {
		return new PushManagerImpl(context, pushApiClient);
	}

	@Singleton
	protected PushApiClient providePushApiClient(OAuthApiClient oAuthApiClient, PushEnvironment pushEnvironment) {
		return new PushApiClientImpl(oAuthApiClient, pushEnvironment);
	}
}
