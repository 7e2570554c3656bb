/*
 * Builds DeepLinkIntentProviderImpl objects through dagger's Factory interface. The factory keeps
 * nine Providers and resolves none of them when it is built. Each get call passes them to
 * provideInstance, which asks every provider for a value and hands the nine results to the
 * constructor. Every call makes a new DeepLinkIntentProviderImpl, while whether its dependencies
 * are shared depends on how each Provider scopes its value.
 */
package pelretia.disney.com.shdr.deeplink;

import android.content.Context;

import com.evtetec.shdr.geo_location.GeoLocationUtil;
import com.evtetec.shdr.support_lib.acp.ACPUtils;
import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.facility.dao.FacilityDAO;
import com.evtetec.pelretia.facilityui.manager.FacilityTypeContainer;
import com.evtetec.pelretia.httpclient.authentication.AuthenticationManager;
import com.evtetec.pelretia.park.NavigationEntriesProvider;
import com.evtetec.pelretia.park.dashboard.utils.CountryRestriction;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Holds no instance of its own, so every get call builds a separate DeepLinkIntentProviderImpl.
 */
public final class DeepLinkIntentProviderImpl_Factory implements Factory<DeepLinkIntentProviderImpl> {
  /**
   * Providers are kept instead of resolved values, so each dependency is fetched at get time
   * rather than when the factory is built.
   */
  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  private final Provider<NavigationEntriesProvider> navigationEntriesProvider;

  private final Provider<CountryRestriction> countryRestrictionProvider;

  private final Provider<AuthenticationManager> authenticationManagerProvider;

  private final Provider<Context> contextProvider;

  private final Provider<FacilityTypeContainer> facilityTypeContainerProvider;

  private final Provider<FacilityDAO> facilityDAOProvider;

  private final Provider<GeoLocationUtil> geoLocationUtilProvider;

  private final Provider<ACPUtils> acpUtilsProvider;

  /**
   * Only stores the providers; none of their get methods runs until this factory's get is called.
   */
  public DeepLinkIntentProviderImpl_Factory(Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<NavigationEntriesProvider> navigationEntriesProvider,
      Provider<CountryRestriction> countryRestrictionProvider,
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<Context> contextProvider,
      Provider<FacilityTypeContainer> facilityTypeContainerProvider,
      Provider<FacilityDAO> facilityDAOProvider, Provider<GeoLocationUtil> geoLocationUtilProvider,
      Provider<ACPUtils> acpUtilsProvider) {
    this.analyticsHelperProvider = analyticsHelperProvider;
    this.navigationEntriesProvider = navigationEntriesProvider;
    this.countryRestrictionProvider = countryRestrictionProvider;
    this.authenticationManagerProvider = authenticationManagerProvider;
    this.contextProvider = contextProvider;
    this.facilityTypeContainerProvider = facilityTypeContainerProvider;
    this.facilityDAOProvider = facilityDAOProvider;
    this.geoLocationUtilProvider = geoLocationUtilProvider;
    this.acpUtilsProvider = acpUtilsProvider;
  }

  /**
   * Delegates to provideInstance with the stored providers, so both paths build the object the
   * same way.
   */
  @Override
  public DeepLinkIntentProviderImpl get() {
    return provideInstance(analyticsHelperProvider, navigationEntriesProvider,
        countryRestrictionProvider, authenticationManagerProvider, contextProvider,
        facilityTypeContainerProvider, facilityDAOProvider, geoLocationUtilProvider,
        acpUtilsProvider);
  }

  /**
   * Static form for callers that hold the providers but no factory object. Each provider's get is
   * called once, in the order the parameters are listed. If any of them throws, no instance is
   * made and the exception reaches the caller.
   */
  public static DeepLinkIntentProviderImpl provideInstance(
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<NavigationEntriesProvider> navigationEntriesProvider,
      Provider<CountryRestriction> countryRestrictionProvider,
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<Context> contextProvider,
      Provider<FacilityTypeContainer> facilityTypeContainerProvider,
      Provider<FacilityDAO> facilityDAOProvider, Provider<GeoLocationUtil> geoLocationUtilProvider,
      Provider<ACPUtils> acpUtilsProvider) {
    // The resolved values go to the constructor in this exact order, from the analytics helper to
    // the ACP utility.
    return new DeepLinkIntentProviderImpl(analyticsHelperProvider.get(),
        navigationEntriesProvider.get(), countryRestrictionProvider.get(),
        authenticationManagerProvider.get(), contextProvider.get(),
        facilityTypeContainerProvider.get(), facilityDAOProvider.get(),
        geoLocationUtilProvider.get(), acpUtilsProvider.get());
  }

  /**
   * Equivalent to calling the constructor; it caches nothing and returns a new factory on every
   * call.
   */
  public static DeepLinkIntentProviderImpl_Factory create(
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<NavigationEntriesProvider> navigationEntriesProvider,
      Provider<CountryRestriction> countryRestrictionProvider,
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<Context> contextProvider,
      Provider<FacilityTypeContainer> facilityTypeContainerProvider,
      Provider<FacilityDAO> facilityDAOProvider, Provider<GeoLocationUtil> geoLocationUtilProvider,
      Provider<ACPUtils> acpUtilsProvider) {
    return new DeepLinkIntentProviderImpl_Factory(analyticsHelperProvider,
        navigationEntriesProvider, countryRestrictionProvider, authenticationManagerProvider,
        contextProvider, facilityTypeContainerProvider, facilityDAOProvider,
        geoLocationUtilProvider, acpUtilsProvider);
  }
}
