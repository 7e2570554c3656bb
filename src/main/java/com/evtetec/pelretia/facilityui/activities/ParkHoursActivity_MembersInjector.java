/*
 * Fills the injectable fields of a ParkHoursActivity. It first sets everything its BaseActivity
 * supertype needs through the supertype injector, then sets the navigation entries and the
 * facility config from their providers. The constructor stores the three collaborators and asserts
 * each is non-null when assertions are enabled. create wraps the constructor, and the two static
 * inject methods set a single field directly, with no provider involved.
 */
package com.evtetec.pelretia.facilityui.activities;

import com.evtetec.pelretia.commons.BaseActivity;
import com.evtetec.pelretia.facilityui.fragments.FacilityConfig;
import com.evtetec.pelretia.facilityui.navigation.ParkHoursNavigationEntries;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ParkHoursActivity_MembersInjector implements MembersInjector<ParkHoursActivity> {
  private final MembersInjector<BaseActivity> supertypeInjector;
  private final Provider<ParkHoursNavigationEntries> navigationEntriesProvider;
  private final Provider<FacilityConfig> facilityConfigProvider;

  public ParkHoursActivity_MembersInjector(
      MembersInjector<BaseActivity> supertypeInjector,
      Provider<ParkHoursNavigationEntries> navigationEntriesProvider,
      Provider<FacilityConfig> facilityConfigProvider) {
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert navigationEntriesProvider != null;
    this.navigationEntriesProvider = navigationEntriesProvider;
    assert facilityConfigProvider != null;
    this.facilityConfigProvider = facilityConfigProvider;
  }

  @Override
  public void injectMembers(ParkHoursActivity instance) {
    // A null activity fails at once with a clear message instead of failing later inside the
    // supertype injector.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The supertype goes first, so the base fields are set before this class's own fields; each
    // provider is read once per injection.
    supertypeInjector.injectMembers(instance);
    instance.navigationEntries = navigationEntriesProvider.get();
    instance.facilityConfig = facilityConfigProvider.get();
  }

  public static MembersInjector<ParkHoursActivity> create(
      MembersInjector<BaseActivity> supertypeInjector,
      Provider<ParkHoursNavigationEntries> navigationEntriesProvider,
      Provider<FacilityConfig> facilityConfigProvider) {
    return new ParkHoursActivity_MembersInjector(supertypeInjector, navigationEntriesProvider, facilityConfigProvider);
  }

  /**
   * Assigns the given value as is, with no null check; the instance must not be null.
   */
  public static void injectNavigationEntries(ParkHoursActivity instance, ParkHoursNavigationEntries navigationEntries) {
    instance.navigationEntries = navigationEntries;
  }

  public static void injectFacilityConfig(ParkHoursActivity instance, FacilityConfig facilityConfig) {
    instance.facilityConfig = facilityConfig;
  }
}
