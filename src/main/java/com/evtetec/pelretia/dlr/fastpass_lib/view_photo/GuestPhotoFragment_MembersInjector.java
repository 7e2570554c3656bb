/*
 * Copies one value from each of four providers into the matching fields of a GuestPhotoFragment:
 * the fast pass manager, the analytics helper, the network reachability manager and the guest
 * image HTTP client. The providers are fixed at construction, either by the constructor or by the
 * static create factory. Each call to injectMembers asks every provider again, so whether the
 * fragment gets shared or new objects depends on how each provider is bound.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.view_photo;

import com.evtetec.shdr.support_lib.viewphoto.GuestImageHttpClient;
import com.evtetec.pelretia.dlr.fastpass_lib.common.DLRFastPassNetworkReachabilityManager;
import com.evtetec.pelretia.dlr.fastpass_lib.common.manager.DLRFastPassManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GuestPhotoFragment_MembersInjector implements MembersInjector<GuestPhotoFragment> {
  private final Provider<DLRFastPassManager> fastPassManagerProvider;

  private final Provider<GuestPhotoAnalyticsHelper> helperProvider;

  private final Provider<DLRFastPassNetworkReachabilityManager> networkReachabilityControllerProvider;

  private final Provider<GuestImageHttpClient> clientProvider;

  public GuestPhotoFragment_MembersInjector(
      Provider<DLRFastPassManager> fastPassManagerProvider,
      Provider<GuestPhotoAnalyticsHelper> helperProvider,
      Provider<DLRFastPassNetworkReachabilityManager> networkReachabilityControllerProvider,
      Provider<GuestImageHttpClient> clientProvider) {
    // These asserts run only when assertions are enabled for the JVM; with them off, a null
    // provider is stored here and fails later at get().
    assert fastPassManagerProvider != null;
    this.fastPassManagerProvider = fastPassManagerProvider;
    assert helperProvider != null;
    this.helperProvider = helperProvider;
    assert networkReachabilityControllerProvider != null;
    this.networkReachabilityControllerProvider = networkReachabilityControllerProvider;
    assert clientProvider != null;
    this.clientProvider = clientProvider;
  }

  public static MembersInjector<GuestPhotoFragment> create(
      Provider<DLRFastPassManager> fastPassManagerProvider,
      Provider<GuestPhotoAnalyticsHelper> helperProvider,
      Provider<DLRFastPassNetworkReachabilityManager> networkReachabilityControllerProvider,
      Provider<GuestImageHttpClient> clientProvider) {
    return new GuestPhotoFragment_MembersInjector(
        fastPassManagerProvider,
        helperProvider,
        networkReachabilityControllerProvider,
        clientProvider);
  }

  @Override
  public void injectMembers(GuestPhotoFragment instance) {
    // A null fragment is rejected before any provider's get() is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.fastPassManager = fastPassManagerProvider.get();
    instance.helper = helperProvider.get();
    instance.networkReachabilityController = networkReachabilityControllerProvider.get();
    instance.client = clientProvider.get();
  }
}
