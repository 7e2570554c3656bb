/*
 * Binds the manager and API client interfaces to their concrete classes. Each implementation
 * arrives as an injected parameter and is passed through ProxyFactory.createProxy, so callers
 * receive the object that call returns instead of the bare implementation. @Singleton asks the
 * owning component to reuse one result of each binding.
 */
package com.evtetec.pelretia.facialpass.di;

import com.evtetec.pelretia.facialpass.service.business.FacialPassApiClient;
import com.evtetec.pelretia.facialpass.service.business.FacialPassApiClientImpl;
import com.evtetec.pelretia.facialpass.service.manager.FacialPassManager;
import com.evtetec.pelretia.facialpass.service.manager.FacialPassManagerImpl;
import com.evtetec.pelretia.midichlorian.ProxyFactory;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class FacialPassModule {

    @Provides
    @Singleton
    protected FacialPassManager provideFacialPassManager(ProxyFactory proxyFactory, FacialPassManagerImpl facialPassManager) {
        return proxyFactory.createProxy(facialPassManager);
    }

    @Provides
    @Singleton
    protected FacialPassApiClient provideFacialPassApiClient(ProxyFactory proxyFactory, FacialPassApiClientImpl facialPassApiClient) {
        return proxyFactory.createProxy(facialPassApiClient);
    }

}
