/*
 * Dagger factory for FacilityTitleDelegateAdapter that holds one provider for each constructor
 * dependency: the status rule, Context, ACPUtils and DisneyLocale. The instance get() and the
 * static provideInstance share one construction path, and create() wraps the four providers into a
 * factory.
 */
package com.evtetec.pelretia.facilityui.fragments.detail;

import android.content.Context;

import com.evtetec.shdr.support_lib.acp.ACPUtils;
import com.evtetec.pelretia.facility.i18n.DisneyLocale;
import com.evtetec.pelretia.facilityui.business.FacilityStatusRule;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FacilityTitleDelegateAdapter_Factory implements Factory<FacilityTitleDelegateAdapter> {
  private final Provider<FacilityStatusRule> facilityStatusRuleProvider;

  private final Provider<Context> contextProvider;

  private final Provider<ACPUtils> acpUtilsProvider;

  private final Provider<DisneyLocale> localeProvider;

  public FacilityTitleDelegateAdapter_Factory(Provider<FacilityStatusRule> facilityStatusRuleProvider,
      Provider<Context> contextProvider, Provider<ACPUtils> acpUtilsProvider,
      Provider<DisneyLocale> localeProvider) {
    this.facilityStatusRuleProvider = facilityStatusRuleProvider;
    this.contextProvider = contextProvider;
    this.acpUtilsProvider = acpUtilsProvider;
    this.localeProvider = localeProvider;
  }

  /**
   * Each call makes a new adapter, because nothing here caches the result. Any scoping would come
   * from how the factory is wrapped.
   */
  @Override
  public FacilityTitleDelegateAdapter get() {
    return provideInstance(facilityStatusRuleProvider, contextProvider, acpUtilsProvider, localeProvider);
  }

  /**
   * Pulls one value from each provider and passes them in the constructor's order: status rule,
   * context, ACPUtils, locale. Reordering these arguments would pass values of the wrong type and
   * fail to compile.
   */
  public static FacilityTitleDelegateAdapter provideInstance(
      Provider<FacilityStatusRule> facilityStatusRuleProvider, Provider<Context> contextProvider,
      Provider<ACPUtils> acpUtilsProvider, Provider<DisneyLocale> localeProvider) {
    return new FacilityTitleDelegateAdapter(facilityStatusRuleProvider.get(), contextProvider.get(), acpUtilsProvider.get(), localeProvider.get());
  }

  /**
   * Only stores the providers. Nothing is resolved until get() is called.
   */
  public static FacilityTitleDelegateAdapter_Factory create(
      Provider<FacilityStatusRule> facilityStatusRuleProvider, Provider<Context> contextProvider,
      Provider<ACPUtils> acpUtilsProvider, Provider<DisneyLocale> localeProvider) {
    return new FacilityTitleDelegateAdapter_Factory(facilityStatusRuleProvider, contextProvider, acpUtilsProvider, localeProvider);
  }
}
