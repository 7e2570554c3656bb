/*
 * Supplies the app-wide BeaconApiClient as a proxy that ProxyFactory wraps around
 * BeaconApiClientImp, so callers see only the interface.
 */
package com.evtetec.pelretia.shdr.proximity_lib;

import com.evtetec.pelretia.midichlorian.ProxyFactory;
import com.evtetec.pelretia.shdr.proximity_lib.service.BeaconApiClient;
import com.evtetec.pelretia.shdr.proximity_lib.service.BeaconApiClientImp;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

/**
 * Module exposing Midichlorian AOP capability for iBeacon api calls.
 */
@Module
public class ProximityModule {

    /**
     * Singleton scope gives one proxy per component.
     */
    @Provides
    @Singleton
    protected BeaconApiClient provideBeaconApiClient(
            final ProxyFactory proxyFactory, final BeaconApiClientImp beaconApiClientImp) {
        return proxyFactory.createProxy(beaconApiClientImp);
    }
}
