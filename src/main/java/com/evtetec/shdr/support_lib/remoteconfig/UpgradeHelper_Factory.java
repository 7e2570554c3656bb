/*
 * A Dagger factory that builds a new UpgradeHelper on every get() from three providers: a
 * remote-config manager, an Otto Bus and a Context. Each dependency is resolved only when get() is
 * called. The RemoteConfigManager used here is the one imported from the commons config package,
 * not the interface of the same name in this package.
 */
package com.evtetec.shdr.support_lib.remoteconfig;

import android.content.Context;

import com.evtetec.pelretia.commons.config.manager.RemoteConfigManager;

import com.squareup.otto.Bus;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UpgradeHelper_Factory implements Factory<UpgradeHelper> {
  private final Provider<RemoteConfigManager> remoteConfigManagerProvider;
  private final Provider<Bus> busProvider;
  private final Provider<Context> contextProvider;

  public UpgradeHelper_Factory(Provider<RemoteConfigManager> remoteConfigManagerProvider, Provider<Bus> busProvider, Provider<Context> contextProvider) {  
    assert remoteConfigManagerProvider != null;
    this.remoteConfigManagerProvider = remoteConfigManagerProvider;
    assert busProvider != null;
    this.busProvider = busProvider;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public UpgradeHelper get() {    
    // The arguments must follow the order of UpgradeHelper's constructor: manager, bus, context.
    // Whether repeated calls share dependency instances depends on the providers.
    return new UpgradeHelper(remoteConfigManagerProvider.get(), busProvider.get(), contextProvider.get());  }

  public static Factory<UpgradeHelper> create(Provider<RemoteConfigManager> remoteConfigManagerProvider, Provider<Bus> busProvider, Provider<Context> contextProvider) {      return new UpgradeHelper_Factory(remoteConfigManagerProvider, busProvider, contextProvider);
  }
}
