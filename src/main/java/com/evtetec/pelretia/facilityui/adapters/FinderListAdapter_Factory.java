/*
 * Builds FinderListAdapter objects for Dagger from five providers: a Context, the location rule,
 * the status rule, the facility DAO and the UI manager. The constructor only stores the providers.
 * Each get() call routes through provideInstance, which pulls one value from every provider and
 * hands them, in that same order, to a new adapter. create() is the static way to wrap a set of
 * providers, while newFinderListAdapter() skips providers and takes instances that already exist.
 */
package com.evtetec.pelretia.facilityui.adapters;

import android.content.Context;

import com.evtetec.pelretia.facility.dao.FacilityDAO;
import com.evtetec.pelretia.facilityui.business.FacilityLocationRule;
import com.evtetec.pelretia.facilityui.business.FacilityStatusRule;
import com.evtetec.pelretia.facilityui.manager.FacilityUIManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FinderListAdapter_Factory implements Factory<FinderListAdapter> {
  private final Provider<Context> contextProvider;

  private final Provider<FacilityLocationRule> facilityLocationRuleProvider;

  private final Provider<FacilityStatusRule> facilityStatusRuleProvider;

  private final Provider<FacilityDAO> facilityDAOProvider;

  private final Provider<FacilityUIManager> facilityUIManagerProvider;

  public FinderListAdapter_Factory(Provider<Context> contextProvider,
      Provider<FacilityLocationRule> facilityLocationRuleProvider,
      Provider<FacilityStatusRule> facilityStatusRuleProvider, 
      Provider<FacilityDAO> facilityDAOProvider,
      Provider<FacilityUIManager> facilityUIManagerProvider) {  
    this.contextProvider = contextProvider;
    this.facilityLocationRuleProvider = facilityLocationRuleProvider;
    this.facilityStatusRuleProvider = facilityStatusRuleProvider;
    this.facilityDAOProvider = facilityDAOProvider;
    this.facilityUIManagerProvider = facilityUIManagerProvider;
  }

  @Override
  public FinderListAdapter get() {  
    return provideInstance(contextProvider, facilityLocationRuleProvider, facilityStatusRuleProvider, facilityDAOProvider, facilityUIManagerProvider);
  }

  public static FinderListAdapter provideInstance(Provider<Context> contextProvider, 
      Provider<FacilityLocationRule> facilityLocationRuleProvider, 
      Provider<FacilityStatusRule> facilityStatusRuleProvider, 
      Provider<FacilityDAO> facilityDAOProvider, Provider<FacilityUIManager> facilityUIManagerProvider) {  
    // Each provider is asked exactly once per adapter, in constructor-parameter order. A provider
    // that creates a new object per call therefore gives each adapter its own copy of that
    // dependency.
    return new FinderListAdapter(contextProvider.get(), facilityLocationRuleProvider.get(), facilityStatusRuleProvider.get(), facilityDAOProvider.get(), facilityUIManagerProvider.get());
  }

  public static FinderListAdapter_Factory create(Provider<Context> contextProvider, 
      Provider<FacilityLocationRule> facilityLocationRuleProvider, 
      Provider<FacilityStatusRule> facilityStatusRuleProvider, 
      Provider<FacilityDAO> facilityDAOProvider, Provider<FacilityUIManager> facilityUIManagerProvider) {  
    return new FinderListAdapter_Factory(contextProvider, facilityLocationRuleProvider, facilityStatusRuleProvider, facilityDAOProvider, facilityUIManagerProvider);
  }

  /**
   * Bypasses the providers altogether, so the adapter receives exactly the instances passed in and
   * no lookup happens.
   */
  public static FinderListAdapter newFinderListAdapter(Context context, FacilityLocationRule facilityLocationRule, FacilityStatusRule facilityStatusRule, FacilityDAO facilityDAO, FacilityUIManager facilityUIManager) {
    return new FinderListAdapter(context, facilityLocationRule, facilityStatusRule, facilityDAO, facilityUIManager);
  }
}
