/*
 * Dagger Factory that builds a new FacilityStatusRule on each get() from the strategy list its
 * provider returns. The order of that list becomes the rule's order of precedence.
 */
package com.evtetec.pelretia.facilityui.business;

import dagger.internal.Factory;

import java.util.List;

import javax.inject.Provider;

public final class FacilityStatusRule_Factory implements Factory<FacilityStatusRule> {
  /**
   * Supplies the ordered strategy list each time a rule is built.
   */
  private final Provider<List<FacilityStatusStrategy>> strategiesProvider;

  public FacilityStatusRule_Factory(Provider<List<FacilityStatusStrategy>> strategiesProvider) {
    this.strategiesProvider = strategiesProvider;
  }

  @Override
  public FacilityStatusRule get() {
    return provideInstance(strategiesProvider);
  }

  public static FacilityStatusRule provideInstance(Provider<List<FacilityStatusStrategy>> strategiesProvider) {
    return new FacilityStatusRule(strategiesProvider.get());
  }

  public static FacilityStatusRule_Factory create(Provider<List<FacilityStatusStrategy>> strategiesProvider) {
    return new FacilityStatusRule_Factory(strategiesProvider);
  }
}
