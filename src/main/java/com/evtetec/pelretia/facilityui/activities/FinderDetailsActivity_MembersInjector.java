/*
 * Fills the injectable fields of a FinderDetailsActivity. The supertype injector runs first and
 * sets the fields that SecondLevelActivity declares. Then the facility manager and facility config
 * are taken from their providers and assigned directly to the instance. The static inject methods
 * each set a single field and skip the supertype step, so callers must handle inherited members
 * themselves.
 */
package com.evtetec.pelretia.facilityui.activities;

import com.evtetec.pelretia.facilityui.fragments.FacilityConfig;
import com.evtetec.pelretia.facilityui.manager.FacilityUIManager;
import com.evtetec.pelretia.support.activities.SecondLevelActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FinderDetailsActivity_MembersInjector implements MembersInjector<FinderDetailsActivity> {
  private final MembersInjector<SecondLevelActivity> supertypeInjector;
  private final Provider<FacilityUIManager> facilityManagerProvider;
  private final Provider<FacilityConfig> facilityConfigProvider;

  /**
   * The assertions only run when assertions are enabled, so a null provider could otherwise be
   * stored and fail later, during injection.
   */
  public FinderDetailsActivity_MembersInjector(MembersInjector<SecondLevelActivity> supertypeInjector, Provider<FacilityUIManager> facilityManagerProvider, Provider<FacilityConfig> facilityConfigProvider) { 
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert facilityManagerProvider != null;
    this.facilityManagerProvider = facilityManagerProvider;
    assert facilityConfigProvider != null;
    this.facilityConfigProvider = facilityConfigProvider;
  }

  @Override
  public void injectMembers(FinderDetailsActivity instance) {
    // A null instance is rejected before any provider is asked for a value, so no half-done
    // injection is possible.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Inherited members are set before the subclass fields, so anything set up by the base
    // injection is already in place.
    supertypeInjector.injectMembers(instance);
    // Each injection asks the provider again, and the provider alone decides whether that gives a
    // shared or a new manager.
    instance.facilityManager = facilityManagerProvider.get();
    instance.facilityConfig = facilityConfigProvider.get();
  }

  public static MembersInjector<FinderDetailsActivity> create(MembersInjector<SecondLevelActivity> supertypeInjector, Provider<FacilityUIManager> facilityManagerProvider, Provider<FacilityConfig> facilityConfigProvider) {  
    return new FinderDetailsActivity_MembersInjector(supertypeInjector, facilityManagerProvider, facilityConfigProvider);
  }

  /**
   * Sets only this one field and does not run the supertype injector.
   */
  public static void injectFacilityManager(FinderDetailsActivity instance, FacilityUIManager facilityManager) {
    instance.facilityManager = facilityManager;
  }

  public static void injectFacilityConfig(FinderDetailsActivity instance, FacilityConfig facilityConfig) {
    instance.facilityConfig = facilityConfig;
  }
}
