/*
 * Sets the three injected fields of DLRFastPassMyPlansActivity from providers held since
 * construction. injectMembers fills all three at once and rejects a null activity. The static
 * inject methods each fill one field from a provider passed in on that call. create() is the
 * static way to build the injector.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.my_plans;

import com.evtetec.pelretia.dlr.fastpass_lib.common.DLRFastPassNavigationEntriesProvider;
import com.evtetec.pelretia.dlr.fastpass_lib.common.DLRFastPassNetworkReachabilityManager;
import com.evtetec.pelretia.dlr.fastpass_lib.common.model.DLRFastPassFeatureToggle;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DLRFastPassMyPlansActivity_MembersInjector implements MembersInjector<DLRFastPassMyPlansActivity> {
  private final Provider<DLRFastPassFeatureToggle> toggleProvider;

  private final Provider<DLRFastPassNetworkReachabilityManager> networkReachabilityControllerProvider;

  private final Provider<DLRFastPassNavigationEntriesProvider> navigationEntriesProvider;

  public DLRFastPassMyPlansActivity_MembersInjector(
      Provider<DLRFastPassFeatureToggle> toggleProvider,
      Provider<DLRFastPassNetworkReachabilityManager> networkReachabilityControllerProvider,
      Provider<DLRFastPassNavigationEntriesProvider> navigationEntriesProvider) {  
    // Null providers are caught here only when Java assertions are enabled; otherwise a null
    // provider fails later, when injectMembers calls get().
    assert toggleProvider != null;
    this.toggleProvider = toggleProvider;
    assert networkReachabilityControllerProvider != null;
    this.networkReachabilityControllerProvider = networkReachabilityControllerProvider;
    assert navigationEntriesProvider != null;
    this.navigationEntriesProvider = navigationEntriesProvider;
  }

  public static MembersInjector<DLRFastPassMyPlansActivity> create(
      Provider<DLRFastPassFeatureToggle> toggleProvider,
      Provider<DLRFastPassNetworkReachabilityManager> networkReachabilityControllerProvider,
      Provider<DLRFastPassNavigationEntriesProvider> navigationEntriesProvider) {  
    return new DLRFastPassMyPlansActivity_MembersInjector(toggleProvider, networkReachabilityControllerProvider, navigationEntriesProvider);
  }

  @Override
  public void injectMembers(DLRFastPassMyPlansActivity instance) {  
    // A null activity fails at once with an explicit NullPointerException instead of at the first
    // field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each provider is read once per injection, so injecting the same activity again replaces the
    // fields with whatever the providers return at that time.
    instance.toggle = toggleProvider.get();
    instance.networkReachabilityController = networkReachabilityControllerProvider.get();
    instance.navigationEntriesProvider = navigationEntriesProvider.get();
  }

  /**
   * Unlike injectMembers, these helpers do not check the activity for null, so a null instance
   * throws at the field write.
   */
  public static void injectToggle(DLRFastPassMyPlansActivity instance, Provider<DLRFastPassFeatureToggle> toggleProvider) {  
    instance.toggle = toggleProvider.get();
  }

  public static void injectNetworkReachabilityController(DLRFastPassMyPlansActivity instance, Provider<DLRFastPassNetworkReachabilityManager> networkReachabilityControllerProvider) {  
    instance.networkReachabilityController = networkReachabilityControllerProvider.get();
  }

  public static void injectNavigationEntriesProvider(DLRFastPassMyPlansActivity instance, Provider<DLRFastPassNavigationEntriesProvider> navigationEntriesProvider) {  
    instance.navigationEntriesProvider = navigationEntriesProvider.get();
  }
}
