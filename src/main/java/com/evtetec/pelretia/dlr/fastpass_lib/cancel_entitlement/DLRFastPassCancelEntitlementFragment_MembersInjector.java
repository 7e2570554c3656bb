/*
 * Fills the five @Inject fields of DLRFastPassCancelEntitlementFragment from Dagger Providers. The
 * constructor, or the static create factory that calls it, stores the providers. injectMembers
 * then calls get() on each provider and assigns the result straight to the fragment's matching
 * field, which works because those fields are package-private and this class is in the same
 * package. The fragment reads these fields from onActivityCreated onward, so injection has to come
 * first.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.cancel_entitlement;

import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.dlr.fastpass_lib.common.DLRFastPassNetworkReachabilityManager;
import com.evtetec.pelretia.dlr.fastpass_lib.common.manager.DLRFastPassManager;
import com.evtetec.pelretia.dlr.fastpass_lib.common.multi_interaction.DLRFastPassInteractionEnforcementManager;
import com.evtetec.pelretia.dlr.fastpass_lib.common.ui.FastPassSorter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DLRFastPassCancelEntitlementFragment_MembersInjector implements MembersInjector<DLRFastPassCancelEntitlementFragment> {
  private final Provider<DLRFastPassNetworkReachabilityManager> networkReachabilityControllerProvider;
  private final Provider<DLRFastPassManager> fastPassManagerProvider;
  private final Provider<Time> timeProvider;
  private final Provider<DLRFastPassInteractionEnforcementManager> singleActionManagerProvider;
  private final Provider<FastPassSorter> sorterProvider;

  public DLRFastPassCancelEntitlementFragment_MembersInjector(Provider<DLRFastPassNetworkReachabilityManager> networkReachabilityControllerProvider, Provider<DLRFastPassManager> fastPassManagerProvider, Provider<Time> timeProvider, Provider<DLRFastPassInteractionEnforcementManager> singleActionManagerProvider, Provider<FastPassSorter> sorterProvider) {  
    // These checks run only when Java assertions are enabled; otherwise a null provider is stored
    // and fails on its first get().
    assert networkReachabilityControllerProvider != null;
    this.networkReachabilityControllerProvider = networkReachabilityControllerProvider;
    assert fastPassManagerProvider != null;
    this.fastPassManagerProvider = fastPassManagerProvider;
    assert timeProvider != null;
    this.timeProvider = timeProvider;
    assert singleActionManagerProvider != null;
    this.singleActionManagerProvider = singleActionManagerProvider;
    assert sorterProvider != null;
    this.sorterProvider = sorterProvider;
  }

  public static MembersInjector<DLRFastPassCancelEntitlementFragment> create(Provider<DLRFastPassNetworkReachabilityManager> networkReachabilityControllerProvider, Provider<DLRFastPassManager> fastPassManagerProvider, Provider<Time> timeProvider, Provider<DLRFastPassInteractionEnforcementManager> singleActionManagerProvider, Provider<FastPassSorter> sorterProvider) {  
      return new DLRFastPassCancelEntitlementFragment_MembersInjector(networkReachabilityControllerProvider, fastPassManagerProvider, timeProvider, singleActionManagerProvider, sorterProvider);
  }

  @Override
  public void injectMembers(DLRFastPassCancelEntitlementFragment instance) {
    // A null fragment is rejected with a NullPointerException before any provider is queried.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks the provider again, so whether fragments share one instance depends on how
    // the provider is scoped.
    instance.networkReachabilityController = networkReachabilityControllerProvider.get();
    instance.fastPassManager = fastPassManagerProvider.get();
    instance.time = timeProvider.get();
    instance.singleActionManager = singleActionManagerProvider.get();
    instance.sorter = sorterProvider.get();
  }
}
