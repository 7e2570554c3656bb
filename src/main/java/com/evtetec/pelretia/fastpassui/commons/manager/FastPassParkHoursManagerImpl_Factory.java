/*
 * Dagger Factory that creates FastPassParkHoursManagerImpl from four Providers, one for each
 * constructor argument. The instance method get hands its stored providers to the static
 * provideInstance, which resolves each provider and passes the results to a new manager. The
 * static create only wraps the providers in a new factory and resolves nothing. Every get call
 * builds a fresh manager, and this class keeps no instance between calls.
 */
package com.evtetec.pelretia.fastpassui.commons.manager;

import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.fastpassui.commons.ParkSection;
import com.evtetec.pelretia.fastpassui.commons.adapter.HeaderDescriptionViewType;
import com.evtetec.pelretia.fastpassui.commons.api_client.FastPassParkHoursApiClient;

import dagger.internal.Factory;

import java.util.List;

import javax.inject.Provider;

public final class FastPassParkHoursManagerImpl_Factory implements Factory<FastPassParkHoursManagerImpl> {
  /**
   * Providers are stored unresolved, so no dependency is fetched until get or provideInstance
   * runs.
   */
  private final Provider<FastPassParkHoursApiClient> fastPassParkHoursApiClientProvider;

  private final Provider<List<HeaderDescriptionViewType>> fastPassParkHoursExtraInformationProvider;

  private final Provider<List<ParkSection>> parkSectionsProvider;

  private final Provider<Time> timeProvider;

  public FastPassParkHoursManagerImpl_Factory(
      Provider<FastPassParkHoursApiClient> fastPassParkHoursApiClientProvider,
      Provider<List<HeaderDescriptionViewType>> fastPassParkHoursExtraInformationProvider,
      Provider<List<ParkSection>> parkSectionsProvider, Provider<Time> timeProvider) {
    this.fastPassParkHoursApiClientProvider = fastPassParkHoursApiClientProvider;
    this.fastPassParkHoursExtraInformationProvider = fastPassParkHoursExtraInformationProvider;
    this.parkSectionsProvider = parkSectionsProvider;
    this.timeProvider = timeProvider;
  }

  @Override
  public FastPassParkHoursManagerImpl get() {
    // Delegates to the static provideInstance, so this factory and any caller that holds the four
    // providers but no factory share one construction path.
    return provideInstance(
        fastPassParkHoursApiClientProvider,
        fastPassParkHoursExtraInformationProvider,
        parkSectionsProvider,
        timeProvider);
  }

  public static FastPassParkHoursManagerImpl provideInstance(
      Provider<FastPassParkHoursApiClient> fastPassParkHoursApiClientProvider,
      Provider<List<HeaderDescriptionViewType>> fastPassParkHoursExtraInformationProvider,
      Provider<List<ParkSection>> parkSectionsProvider, Provider<Time> timeProvider) {
    // Each provider is asked exactly once per call, in the order of the constructor's parameters:
    // API client, extra information, park sections, then time.
    return new FastPassParkHoursManagerImpl(
        fastPassParkHoursApiClientProvider.get(),
        fastPassParkHoursExtraInformationProvider.get(),
        parkSectionsProvider.get(),
        timeProvider.get());
  }

  /**
   * Only builds the factory around the given providers; no provider is called here.
   */
  public static FastPassParkHoursManagerImpl_Factory create(
      Provider<FastPassParkHoursApiClient> fastPassParkHoursApiClientProvider,
      Provider<List<HeaderDescriptionViewType>> fastPassParkHoursExtraInformationProvider,
      Provider<List<ParkSection>> parkSectionsProvider, Provider<Time> timeProvider) {
    return new FastPassParkHoursManagerImpl_Factory(
        fastPassParkHoursApiClientProvider,
        fastPassParkHoursExtraInformationProvider,
        parkSectionsProvider,
        timeProvider);
  }
}
