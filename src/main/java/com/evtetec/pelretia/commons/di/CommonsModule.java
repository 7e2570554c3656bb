/*
 * Dagger module of static providers for shared singletons. One event bus object is bound both as
 * Bus and as StickyEventBus, a ReachabilityMonitor is built on that bus, a
 * ViewModelProvider.Factory is created over a named provider map, and a RemoteConfigApiClient is
 * wrapped in a proxy. The Singleton scope keeps one instance of each per component.
 */
package com.evtetec.pelretia.commons.di;

import android.content.Context;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.evtetec.pelretia.commons.CommonsEnvironment;
import com.evtetec.pelretia.commons.config.api.RemoteConfigApiClient;
import com.evtetec.pelretia.commons.config.api.RemoteConfigApiClientImpl;
import com.evtetec.pelretia.commons.monitor.ReachabilityMonitor;
import com.evtetec.pelretia.commons.viewmodels.ViewModelFactory;
import com.evtetec.pelretia.midichlorian.ProxyFactory;
import com.squareup.otto.Bus;
import com.squareup.otto.StickyEventBus;

import java.util.Map;

import javax.inject.Named;
import javax.inject.Provider;
import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;

/**
 * Module responsible for providing the common Otto's bus for any dependant Component.
 */
@Module
public abstract class CommonsModule {

    @Provides
    @Singleton
    static Bus provideBus() {
        // Created as a StickyEventBus but exposed as Bus; provideStickyBus relies on this concrete
        // type.
        return new StickyEventBus();
    }

    @Provides
    @Singleton
    static StickyEventBus provideStickyBus(Bus bus) {
        // The cast succeeds only because provideBus returns a StickyEventBus, and changing that
        // would make this throw ClassCastException. Both bindings then share one instance.
        return (StickyEventBus) bus;
    }

    @Provides
    @Singleton
    static ReachabilityMonitor provideReachabilityMonitor(Context context, Bus bus, CommonsEnvironment commonsEnvironment) {
        return new ReachabilityMonitor(context, bus, commonsEnvironment);
    }

    @Provides
    @Singleton
    static ViewModelProvider.Factory provideViewModelFactory(
            @Named("view_models") Map<Class<? extends ViewModel>, Provider<ViewModel>> providers) {
        // The map comes from the binding qualified with the name view_models, so only that set of
        // providers reaches the factory.
        return new ViewModelFactory(providers);
    }

    @Provides
    @Singleton
    static RemoteConfigApiClient provideRemoteConfigApiClient(ProxyFactory proxyFactory, RemoteConfigApiClientImpl remoteConfigApiClient){
        // Callers receive the proxy returned by ProxyFactory rather than the
        // RemoteConfigApiClientImpl itself.
        return proxyFactory.createProxy(remoteConfigApiClient);
    }

}
