/*
 * Builds AssembleUpsellManagerImpl objects for Dagger from three providers of the HTTP client,
 * environment and decoder. Each get() asks every provider for a value again and constructs a new
 * manager. The static helpers build a manager from providers or from ready values without needing
 * a factory instance.
 */
package com.evtetec.pelretia.facilityui.manager;

import com.evtetec.pelretia.facility.business.AssembleUpsellDecoder;
import com.evtetec.pelretia.facility.model.FacilityEnvironment;
import com.evtetec.pelretia.httpclient.OAuthApiClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AssembleUpsellManagerImpl_Factory implements Factory<AssembleUpsellManagerImpl> {
  private final Provider<OAuthApiClient> httpApiClientProvider;

  private final Provider<FacilityEnvironment> environmentProvider;

  private final Provider<AssembleUpsellDecoder> assembleUpsellDecoderProvider;

  public AssembleUpsellManagerImpl_Factory(Provider<OAuthApiClient> httpApiClientProvider,
      Provider<FacilityEnvironment> environmentProvider,
      Provider<AssembleUpsellDecoder> assembleUpsellDecoderProvider) {
    this.httpApiClientProvider = httpApiClientProvider;
    this.environmentProvider = environmentProvider;
    this.assembleUpsellDecoderProvider = assembleUpsellDecoderProvider;
  }

  @Override
  public AssembleUpsellManagerImpl get() {
    // Delegates to the static builder, so the factory and static paths create managers the same
    // way.
    return provideInstance(httpApiClientProvider, environmentProvider, assembleUpsellDecoderProvider);
  }

  public static AssembleUpsellManagerImpl provideInstance(
      Provider<OAuthApiClient> httpApiClientProvider,
      Provider<FacilityEnvironment> environmentProvider,
      Provider<AssembleUpsellDecoder> assembleUpsellDecoderProvider) {
    // If any provider yields null, the manager's checkNotNull calls throw NullPointerException.
    return new AssembleUpsellManagerImpl(httpApiClientProvider.get(), environmentProvider.get(), assembleUpsellDecoderProvider.get());
  }

  /**
   * Only stores the providers. No values are requested until get() is called.
   */
  public static AssembleUpsellManagerImpl_Factory create(
      Provider<OAuthApiClient> httpApiClientProvider,
      Provider<FacilityEnvironment> environmentProvider,
      Provider<AssembleUpsellDecoder> assembleUpsellDecoderProvider) {
    return new AssembleUpsellManagerImpl_Factory(httpApiClientProvider, environmentProvider, assembleUpsellDecoderProvider);
  }

  /**
   * Takes ready values and skips providers, but the same null checks in the constructor still
   * apply.
   */
  public static AssembleUpsellManagerImpl newAssembleUpsellManagerImpl(OAuthApiClient httpApiClient,
      FacilityEnvironment environment, AssembleUpsellDecoder assembleUpsellDecoder) {
    return new AssembleUpsellManagerImpl(httpApiClient, environment, assembleUpsellDecoder);
  }
}
