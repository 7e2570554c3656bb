/*
 * Supplies DCSManager and DCSApiClient as singletons, each built by passing the concrete
 * implementation to ProxyFactory.createProxy. Callers therefore receive the returned proxy rather
 * than the implementation instance itself.
 */
package com.evtetec.pelretia.shdr_dcs_lib

import com.evtetec.pelretia.midichlorian.ProxyFactory
import com.evtetec.pelretia.shdr_dcs_lib.manager.DCSManager
import com.evtetec.pelretia.shdr_dcs_lib.manager.DCSManagerImpl
import com.evtetec.pelretia.shdr_dcs_lib.services.DCSApiClient
import com.evtetec.pelretia.shdr_dcs_lib.services.DCSApiClientImpl

import javax.inject.Singleton

class DCSUIModule {

    @Singleton
    fun provideDCSManager(proxyFactory: ProxyFactory, myPlanManagerImpl: DCSManagerImpl): DCSManager {
        return proxyFactory.createProxy(myPlanManagerImpl)
    }

    @Singleton
    fun provideDCSApiClient(proxyFactory: ProxyFactory, impl: DCSApiClientImpl): DCSApiClient {
        return proxyFactory.createProxy(impl)
    }


}
