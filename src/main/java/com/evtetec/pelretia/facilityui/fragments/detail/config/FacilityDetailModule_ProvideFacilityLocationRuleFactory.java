/*
 * Creates a FacilityLocationRule by passing the List of Property supplied by an injected provider
 * to FacilityDetailModule.provideFacilityLocationRule, failing with a NullPointerException if the
 * module returns null. get() runs the provider and the module method anew on every call.
 */
package com.evtetec.pelretia.facilityui.fragments.detail.config;

import com.evtetec.pelretia.facilityui.business.FacilityLocationRule;
import com.evtetec.pelretia.facilityui.model.Property;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

import javax.inject.Provider;

public final class FacilityDetailModule_ProvideFacilityLocationRuleFactory implements Factory<FacilityLocationRule> {
  private final FacilityDetailModule module;

  /**
   * The list is handed straight to the module; this class neither copies it nor checks it for null
   * or emptiness, so an empty list reaches the module as is.
   */
  private final Provider<List<Property>> propertiesProvider;

  public FacilityDetailModule_ProvideFacilityLocationRuleFactory(FacilityDetailModule module,
      Provider<List<Property>> propertiesProvider) {
    this.module = module;
    this.propertiesProvider = propertiesProvider;
  }

  @Override
  public FacilityLocationRule get() {
    return provideInstance(module, propertiesProvider);
  }

  public static FacilityLocationRule provideInstance(FacilityDetailModule module,
      Provider<List<Property>> propertiesProvider) {
    return proxyProvideFacilityLocationRule(module, propertiesProvider.get());
  }

  public static FacilityDetailModule_ProvideFacilityLocationRuleFactory create(FacilityDetailModule module, 
      Provider<List<Property>> propertiesProvider) {
    return new FacilityDetailModule_ProvideFacilityLocationRuleFactory(module, propertiesProvider);
  }

  /**
   * Returns the result of {@link FacilityDetailModule#provideFacilityLocationRule(List)},
   * rejecting null.
   */
  public static FacilityLocationRule proxyProvideFacilityLocationRule(FacilityDetailModule instance,
      List<Property> arg) {
    // Only the rule returned is checked; a null list from the provider still reaches the module
    // method.
    return Preconditions.checkNotNull(instance.provideFacilityLocationRule(arg),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
