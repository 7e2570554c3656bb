/*
 * Produces FacilityLocationRule objects for dependency injection, each built from a List of
 * Property taken from a provider. get() and the static provideInstance share one path: read the
 * list, then pass it to the rule's constructor. create keeps the provider unread, and
 * newFacilityLocationRule accepts a list directly.
 */
package com.evtetec.pelretia.facilityui.business;

import com.evtetec.pelretia.facilityui.model.Property;

import dagger.internal.Factory;

import java.util.List;

import javax.inject.Provider;

public final class FacilityLocationRule_Factory implements Factory<FacilityLocationRule> {
  private final Provider<List<Property>> propertyListProvider;

  public FacilityLocationRule_Factory(Provider<List<Property>> propertyListProvider) {
    this.propertyListProvider = propertyListProvider;
  }

  @Override
  public FacilityLocationRule get() {
    return provideInstance(propertyListProvider);
  }

  public static FacilityLocationRule provideInstance(
      Provider<List<Property>> propertyListProvider) {
    // The list goes to the constructor exactly as the provider returns it, with no copy or null
    // check made here.
    return new FacilityLocationRule(propertyListProvider.get());
  }

  public static FacilityLocationRule_Factory create(
      Provider<List<Property>> propertyListProvider) {
    return new FacilityLocationRule_Factory(propertyListProvider);
  }

  public static FacilityLocationRule newFacilityLocationRule(List<Property> propertyList) {
    return new FacilityLocationRule(propertyList);
  }
}
