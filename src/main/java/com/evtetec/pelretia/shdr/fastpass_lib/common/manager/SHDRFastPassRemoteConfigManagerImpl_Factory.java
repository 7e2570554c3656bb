/*
 * Lets Dagger build SHDRFastPassRemoteConfigManagerImpl through its constructor, taking a
 * RemoteConfigApiClient from the provider on each get, so every call returns a new instance.
 */
package com.evtetec.pelretia.shdr.fastpass_lib.common.manager;

import com.evtetec.pelretia.vendomatic.api.RemoteConfigApiClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SHDRFastPassRemoteConfigManagerImpl_Factory implements Factory<SHDRFastPassRemoteConfigManagerImpl> {
  private final Provider<RemoteConfigApiClient> remoteConfigProvider;

  public SHDRFastPassRemoteConfigManagerImpl_Factory(Provider<RemoteConfigApiClient> remoteConfigProvider) {  
    assert remoteConfigProvider != null;
    this.remoteConfigProvider = remoteConfigProvider;
  }

  @Override 
  public SHDRFastPassRemoteConfigManagerImpl get() {  
    return new SHDRFastPassRemoteConfigManagerImpl(remoteConfigProvider.get());
  }

  /**
   * Static shortcut to the constructor, returned as the Factory interface.
   */
  public static Factory<SHDRFastPassRemoteConfigManagerImpl> create(Provider<RemoteConfigApiClient> remoteConfigProvider) {  
    return new SHDRFastPassRemoteConfigManagerImpl_Factory(remoteConfigProvider);
  }
}
