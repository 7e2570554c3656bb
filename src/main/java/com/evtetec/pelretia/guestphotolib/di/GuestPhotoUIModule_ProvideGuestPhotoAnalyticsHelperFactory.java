/*
 * Builds GuestPhotoAnalyticsHelper instances by resolving an AnalyticsHelper from its provider and
 * passing it to the module's provide method. get() and the static provideInstance share one path,
 * which ends in a null check on the module's result. Nothing here caches, so every get() call
 * invokes the module method again.
 */
package com.evtetec.pelretia.guestphotolib.di;

import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.guestphotolib.utils.GuestPhotoAnalyticsHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GuestPhotoUIModule_ProvideGuestPhotoAnalyticsHelperFactory implements Factory<GuestPhotoAnalyticsHelper> {
  private final GuestPhotoUIModule module;

  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  public GuestPhotoUIModule_ProvideGuestPhotoAnalyticsHelperFactory(GuestPhotoUIModule module, Provider<AnalyticsHelper> analyticsHelperProvider) {  
    this.module = module;
    this.analyticsHelperProvider = analyticsHelperProvider;
  }

  @Override
  public GuestPhotoAnalyticsHelper get() {  
    return provideInstance(module, analyticsHelperProvider);
  }

  public static GuestPhotoAnalyticsHelper provideInstance(GuestPhotoUIModule module, Provider<AnalyticsHelper> analyticsHelperProvider) {  
    // The provider is queried on each call, so whether the same AnalyticsHelper comes back each
    // time depends on that provider.
    return proxyProvideGuestPhotoAnalyticsHelper(module, analyticsHelperProvider.get());
  }

  public static GuestPhotoUIModule_ProvideGuestPhotoAnalyticsHelperFactory create(GuestPhotoUIModule module, Provider<AnalyticsHelper> analyticsHelperProvider) {  
    return new GuestPhotoUIModule_ProvideGuestPhotoAnalyticsHelperFactory(module, analyticsHelperProvider);
  }

  public static GuestPhotoAnalyticsHelper proxyProvideGuestPhotoAnalyticsHelper(GuestPhotoUIModule instance, AnalyticsHelper analyticsHelper) {  
    // Throws NullPointerException with this message if the module method returns null.
    return Preconditions.checkNotNull(instance.provideGuestPhotoAnalyticsHelper(analyticsHelper), "Cannot return null from a non-@Nullable @Provides method");
  }
}
