/*
 * Supplies the harmony bindings, each marked @Singleton so one instance is shared within the
 * component scope. The manager, API client and profile manager arrive as constructed Impl classes
 * and are handed to ProxyFactory.createProxy, so consumers receive whatever that call returns,
 * typed as the interface. The reachability manager is built from the injected Bus and
 * ReachabilityMonitor, while the interaction enforcement manager and the sorter are created with
 * no dependencies.
 */
package com.evtetec.pelretia.harmony_ui.di

import com.evtetec.pelretia.commons.monitor.ReachabilityMonitor
import com.evtetec.pelretia.harmony_ui.create_party.common.HarmonyInteractionEnforcementManager
import com.evtetec.pelretia.harmony_ui.create_party.common.HarmonyNetworkReachabilityManager
import com.evtetec.pelretia.harmony_ui.create_party.manager.HarmonyProfileManager
import com.evtetec.pelretia.harmony_ui.create_party.manager.HarmonyProfileManagerImpl
import com.evtetec.pelretia.harmony_ui.create_party.views.HarmonySorter
import com.evtetec.pelretia.harmony_ui.create_party.views.SHDRCoreHarmonySorter
import com.evtetec.pelretia.harmony_ui.service.business.HarmonyApiClient
import com.evtetec.pelretia.harmony_ui.service.business.HarmonyApiClientImpl
import com.evtetec.pelretia.harmony_ui.service.manager.HarmonyManager
import com.evtetec.pelretia.harmony_ui.service.manager.HarmonyManagerImpl
import com.evtetec.pelretia.midichlorian.ProxyFactory
import com.squareup.otto.Bus
import dagger.Module
import dagger.Provides

import javax.inject.Singleton

@Module
class HarmonyUIModule {
    @Singleton
    @Provides
    fun providerHarmonyManager(
        proxyFactory: ProxyFactory,
        harmonyManager: HarmonyManagerImpl
    ): HarmonyManager {
        // Consumers of HarmonyManager get this proxy, never HarmonyManagerImpl directly, unless
        // they ask for the Impl type itself.
        return proxyFactory.createProxy(harmonyManager)
    }

    @Singleton
    @Provides
    fun providerHarmonyApiClient(
        proxyFactory: ProxyFactory,
        harmonyApiClient: HarmonyApiClientImpl
    ): HarmonyApiClient {
        // Same pattern as the manager: the injected Impl is passed through createProxy and exposed
        // only as HarmonyApiClient.
        return proxyFactory.createProxy(harmonyApiClient)
    }

    @Singleton
    @Provides
    fun providesNetworkReachabilityHandler(bus: Bus, monitor: ReachabilityMonitor): HarmonyNetworkReachabilityManager {
        // Built here by hand, so its Bus and monitor come from whatever bindings the component
        // already holds for those types.
        return HarmonyNetworkReachabilityManager(bus, monitor)
    }

    @Singleton
    @Provides
    fun provideFastPassProfileManager(proxyFactory: ProxyFactory,fastPassProfileManagerImpl: HarmonyProfileManagerImpl): HarmonyProfileManager {
        // Follows the same proxy wrapping as the manager and API client.
        return proxyFactory.createProxy(fastPassProfileManagerImpl)
    }

    @Singleton
    @Provides
    fun providesDLRFastPassSingleActionManager(): HarmonyInteractionEnforcementManager? {
        return HarmonyInteractionEnforcementManager()
    }

    @Singleton
    @Provides
    fun providesSHDRCoreFastPassSorter(): HarmonySorter? {
        // HarmonySorter requests resolve to SHDRCoreHarmonySorter; swapping the sorter means
        // changing only this line.
        return SHDRCoreHarmonySorter()
    }

}
