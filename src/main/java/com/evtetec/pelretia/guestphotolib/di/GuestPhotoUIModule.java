/*
 * Supplies the guest photo manager, API client, analytics helper and reachability manager to the
 * injection graph. The manager and API client are made by passing an injected implementation
 * through ProxyFactory.createProxy. The analytics helper and reachability manager are constructed
 * directly from their injected collaborators. Each provider method carries @Singleton.
 */
package com.evtetec.pelretia.guestphotolib.di;

import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.commons.monitor.ReachabilityMonitor;
import com.evtetec.pelretia.guestphotolib.manager.GuestPhotoManager;
import com.evtetec.pelretia.guestphotolib.manager.GuestPhotoManagerImpl;
import com.evtetec.pelretia.guestphotolib.manager.GuestPhotoNetworkReachabilityManager;
import com.evtetec.pelretia.guestphotolib.services.GuestPhotoApiClient;
import com.evtetec.pelretia.guestphotolib.services.GuestPhotoApiClientImpl;
import com.evtetec.pelretia.guestphotolib.utils.GuestPhotoAnalyticsHelper;
import com.evtetec.pelretia.midichlorian.ProxyFactory;
import com.squareup.otto.Bus;

import javax.inject.Singleton;

public class GuestPhotoUIModule {

	@Singleton
	GuestPhotoManager provideGuestPhotoManager(ProxyFactory proxyFactory, GuestPhotoManagerImpl guestPhotoManager) {
		// Callers asking for GuestPhotoManager receive what createProxy returns, not the
		// GuestPhotoManagerImpl instance itself.
		return proxyFactory.createProxy(guestPhotoManager);
	}

	@Singleton
	GuestPhotoApiClient provideGuestPhotoApiClient(ProxyFactory proxyFactory, GuestPhotoApiClientImpl guestPhotoApiClient) {
		return proxyFactory.createProxy(guestPhotoApiClient);
	}

	@Singleton
	GuestPhotoAnalyticsHelper provideGuestPhotoAnalyticsHelper(AnalyticsHelper analyticsHelper) {
		return new GuestPhotoAnalyticsHelper(analyticsHelper);
	}
	
	@Singleton
	GuestPhotoNetworkReachabilityManager providesGuestPhotoNetworkReachabilityManager(Bus bus,
																					  ReachabilityMonitor reachabilityMonitor) {
		return new GuestPhotoNetworkReachabilityManager(bus, reachabilityMonitor);
	}
}
