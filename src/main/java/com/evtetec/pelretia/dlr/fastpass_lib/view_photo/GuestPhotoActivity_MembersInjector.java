/*
 * Dagger members injector for the photo activity: each injectMembers call sets the activity's
 * package-visible networkHandler field from a fresh provider get. A null instance raises
 * NullPointerException, while the constructor's null check is an assert that runs only when
 * assertions are enabled.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.view_photo;

import com.evtetec.pelretia.dlr.fastpass_lib.common.DLRFastPassNetworkReachabilityManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GuestPhotoActivity_MembersInjector
    implements MembersInjector<GuestPhotoActivity> {
  private final Provider<DLRFastPassNetworkReachabilityManager> networkHandlerProvider;

  public GuestPhotoActivity_MembersInjector(
      Provider<DLRFastPassNetworkReachabilityManager> networkHandlerProvider) {
    assert networkHandlerProvider != null;
    this.networkHandlerProvider = networkHandlerProvider;
  }

  public static MembersInjector<GuestPhotoActivity> create(
      Provider<DLRFastPassNetworkReachabilityManager> networkHandlerProvider) {
    return new GuestPhotoActivity_MembersInjector(networkHandlerProvider);
  }

  @Override
  public void injectMembers(GuestPhotoActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.networkHandler = networkHandlerProvider.get();
  }
}
