/*
 * Injects the network reachability manager into ChangeDateActivity. For each instance,
 * injectMembers calls get on the stored provider and writes the result into the activity's
 * networkReachabilityController field. The create factory only wraps the constructor. A null
 * provider trips the constructor assert only when assertions are enabled, while a null activity
 * always throws NullPointerException.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.shdr_core.early_entry.change_date;

import com.evtetec.pelretia.dlr.fastpass_lib.common.DLRFastPassNetworkReachabilityManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChangeDateActivity_MembersInjector implements MembersInjector<ChangeDateActivity> {
  private final Provider<DLRFastPassNetworkReachabilityManager> networkReachabilityControllerProvider;

  public ChangeDateActivity_MembersInjector(Provider<DLRFastPassNetworkReachabilityManager> networkReachabilityControllerProvider) {  
    assert networkReachabilityControllerProvider != null;
    this.networkReachabilityControllerProvider = networkReachabilityControllerProvider;
  }

  public static MembersInjector<ChangeDateActivity> create(Provider<DLRFastPassNetworkReachabilityManager> networkReachabilityControllerProvider) {  
      return new ChangeDateActivity_MembersInjector(networkReachabilityControllerProvider);
  }

  @Override
  public void injectMembers(ChangeDateActivity instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.networkReachabilityController = networkReachabilityControllerProvider.get();
  }
}
