/*
 * Builds a DLRFastPassNetworkReachabilityManager for Dagger from the module's
 * providesNetworkReachabilityHandler method. The method is given an Otto Bus and a
 * ReachabilityMonitor. get() and the static provideInstance resolve both providers, bus first, and
 * pass them to proxyProvidesNetworkReachabilityHandler, which calls the module and rejects a null
 * result. Only references are held, so no Bus or monitor is requested before get() runs.
 */
package com.evtetec.pelretia.dlr.fastpass_lib;

import com.evtetec.pelretia.commons.monitor.ReachabilityMonitor;
import com.evtetec.pelretia.dlr.fastpass_lib.common.DLRFastPassNetworkReachabilityManager;
import com.squareup.otto.Bus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DLRFastPassUIModule_ProvidesNetworkReachabilityHandlerFactory implements Factory<DLRFastPassNetworkReachabilityManager> {
    private final DLRFastPassUIModule module;
    /**
     * Held as a provider so the Bus is looked up only when the manager is built.
     */
    private final Provider<Bus> busProvider;
    private final Provider<ReachabilityMonitor> monitorProvider;

    public DLRFastPassUIModule_ProvidesNetworkReachabilityHandlerFactory(DLRFastPassUIModule module, Provider<Bus> busProvider, Provider<ReachabilityMonitor>
            monitorProvider) {
        this.module = module;
        this.busProvider = busProvider;
        this.monitorProvider = monitorProvider;
    }

    @Override
    public DLRFastPassNetworkReachabilityManager get() {
        return provideInstance(module, busProvider, monitorProvider);
    }

    public static DLRFastPassNetworkReachabilityManager provideInstance(DLRFastPassUIModule module, Provider<Bus> busProvider, Provider<ReachabilityMonitor>
            monitorProvider) {
        // The bus is resolved before the monitor; any failure in either provider surfaces here,
        // before the module is called.
        return proxyProvidesNetworkReachabilityHandler(module, busProvider.get(), monitorProvider.get());
    }

    public static DLRFastPassUIModule_ProvidesNetworkReachabilityHandlerFactory create(DLRFastPassUIModule module, Provider<Bus> busProvider,
            Provider<ReachabilityMonitor> monitorProvider) {
        return new DLRFastPassUIModule_ProvidesNetworkReachabilityHandlerFactory(module, busProvider, monitorProvider);
    }

    public static DLRFastPassNetworkReachabilityManager proxyProvidesNetworkReachabilityHandler(DLRFastPassUIModule instance, Bus bus, ReachabilityMonitor
            reachabilityMonitor) {
        // A null manager from the module triggers a NullPointerException with this message instead
        // of reaching the injection site.
        return Preconditions.checkNotNull(instance.providesNetworkReachabilityHandler(bus, reachabilityMonitor), "Cannot return null from a non-@Nullable "
                + "@Provides method");
    }
}
