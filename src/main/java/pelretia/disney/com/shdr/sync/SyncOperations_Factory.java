/*
 * Builds SyncOperations in two phases. First, constructor injection supplies four dependencies.
 * Then SyncOperations_MembersInjector sets the Context and Vendomatic fields. The six providers
 * are stored by the constructor or create and resolved on every get through provideInstance, so
 * each call yields a new object with its own registered sync operations. Because the fields are
 * set only after the constructor returns, code inside the SyncOperations constructor sees context
 * and vendomatic as null.
 */
package pelretia.disney.com.shdr.sync;

import android.content.Context;

import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.commons.config.Vendomatic;
import com.evtetec.pelretia.facility.business.FacilityDeltaApiClientImpl;
import com.evtetec.pelretia.facility.business.ScheduleApiClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SyncOperations_Factory implements Factory<SyncOperations> {
  private final Provider<FacilityDeltaApiClientImpl> facilityDeltaApiClientProvider;

  private final Provider<Time> timeProvider;

  private final Provider<ScheduleApiClient> scheduleApiClientProvider;

  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  private final Provider<Context> contextProvider;

  private final Provider<Vendomatic> vendomaticProvider;

  /**
   * Only stores the providers; nothing is resolved until get. The order of the six must stay
   * aligned with create and provideInstance.
   */
  public SyncOperations_Factory(
      Provider<FacilityDeltaApiClientImpl> facilityDeltaApiClientProvider,
      Provider<Time> timeProvider,
      Provider<ScheduleApiClient> scheduleApiClientProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<Context> contextProvider,
      Provider<Vendomatic> vendomaticProvider) {
    this.facilityDeltaApiClientProvider = facilityDeltaApiClientProvider;
    this.timeProvider = timeProvider;
    this.scheduleApiClientProvider = scheduleApiClientProvider;
    this.analyticsHelperProvider = analyticsHelperProvider;
    this.contextProvider = contextProvider;
    this.vendomaticProvider = vendomaticProvider;
  }

  @Override
  public SyncOperations get() {
    return provideInstance(
        facilityDeltaApiClientProvider,
        timeProvider,
        scheduleApiClientProvider,
        analyticsHelperProvider,
        contextProvider,
        vendomaticProvider);
  }

  /**
   * The first four providers feed the constructor in the order it declares them; context and
   * vendomatic are not constructor parameters, so they are resolved afterwards.
   */
  public static SyncOperations provideInstance(
      Provider<FacilityDeltaApiClientImpl> facilityDeltaApiClientProvider,
      Provider<Time> timeProvider,
      Provider<ScheduleApiClient> scheduleApiClientProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<Context> contextProvider,
      Provider<Vendomatic> vendomaticProvider) {
    SyncOperations instance =
        new SyncOperations(
            facilityDeltaApiClientProvider.get(),
            timeProvider.get(),
            scheduleApiClientProvider.get(),
            analyticsHelperProvider.get());
    // Field injection must follow construction because it writes into the finished instance; the
    // two calls do not depend on each other.
    SyncOperations_MembersInjector.injectContext(instance, contextProvider.get());
    SyncOperations_MembersInjector.injectVendomatic(instance, vendomaticProvider.get());
    return instance;
  }

  /**
   * Static entry point equivalent to calling the constructor with the same six providers.
   */
  public static SyncOperations_Factory create(
      Provider<FacilityDeltaApiClientImpl> facilityDeltaApiClientProvider,
      Provider<Time> timeProvider,
      Provider<ScheduleApiClient> scheduleApiClientProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<Context> contextProvider,
      Provider<Vendomatic> vendomaticProvider) {
    return new SyncOperations_Factory(
        facilityDeltaApiClientProvider,
        timeProvider,
        scheduleApiClientProvider,
        analyticsHelperProvider,
        contextProvider,
        vendomaticProvider);
  }
}
