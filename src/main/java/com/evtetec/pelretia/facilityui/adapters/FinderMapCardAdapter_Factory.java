/*
 * Builds FinderMapCardAdapter objects for Dagger from six providers: the same five the list
 * adapter factory uses, plus an ACPUtils provider. The constructor only stores the providers. Each
 * get() call hands them to provideInstance, which takes one value from every provider and passes
 * them to a new adapter in constructor order, with ACPUtils between the DAO and the UI manager.
 * create() wraps a set of providers into a factory, and newFinderMapCardAdapter() takes ready-made
 * instances.
 */
package com.evtetec.pelretia.facilityui.adapters;

import android.content.Context;

import com.evtetec.pelretia.facility.dao.FacilityDAO;
import com.evtetec.pelretia.facilityui.business.FacilityLocationRule;
import com.evtetec.pelretia.facilityui.business.FacilityStatusRule;
import com.evtetec.pelretia.facilityui.manager.FacilityUIManager;
import com.evtetec.pelretia.support.acp.ACPUtils;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FinderMapCardAdapter_Factory implements Factory<FinderMapCardAdapter> {
  private final Provider<Context> contextProvider;

  private final Provider<FacilityLocationRule> facilityLocationRuleProvider;

  private final Provider<FacilityStatusRule> facilityStatusRuleProvider;

  private final Provider<FacilityDAO> facilityDAOProvider;

  /**
   * This is the only dependency the map-card adapter has beyond the list adapter's. Its position
   * in the argument lists, between the DAO and the UI manager, must match the adapter constructor.
   */
  private final Provider<ACPUtils> acpUtilsProvider;

  private final Provider<FacilityUIManager> facilityUIManagerProvider;

  public FinderMapCardAdapter_Factory(Provider<Context> contextProvider, 
      Provider<FacilityLocationRule> facilityLocationRuleProvider,
      Provider<FacilityStatusRule> facilityStatusRuleProvider, 
      Provider<FacilityDAO> facilityDAOProvider,
      Provider<ACPUtils> acpUtilsProvider, 
      Provider<FacilityUIManager> facilityUIManagerProvider) {  
    this.contextProvider = contextProvider;
    this.facilityLocationRuleProvider = facilityLocationRuleProvider;
    this.facilityStatusRuleProvider = facilityStatusRuleProvider;
    this.facilityDAOProvider = facilityDAOProvider;
    this.acpUtilsProvider = acpUtilsProvider;
    this.facilityUIManagerProvider = facilityUIManagerProvider;
  }

  @Override
  public FinderMapCardAdapter get() {  
    return provideInstance(contextProvider, facilityLocationRuleProvider, facilityStatusRuleProvider, 
        facilityDAOProvider, acpUtilsProvider, facilityUIManagerProvider);
  }

  public static FinderMapCardAdapter provideInstance(Provider<Context> contextProvider, 
      Provider<FacilityLocationRule> facilityLocationRuleProvider, 
      Provider<FacilityStatusRule> facilityStatusRuleProvider, Provider<FacilityDAO> facilityDAOProvider, 
      Provider<ACPUtils> acpUtilsProvider, Provider<FacilityUIManager> facilityUIManagerProvider) {  
    // Each provider's get() runs once, left to right. A scoped provider returns the same object to
    // every adapter, and an unscoped one returns a fresh object each time.
    return new FinderMapCardAdapter(contextProvider.get(), facilityLocationRuleProvider.get(), facilityStatusRuleProvider.get(), 
        facilityDAOProvider.get(), acpUtilsProvider.get(), facilityUIManagerProvider.get());
  }

  /**
   * Only stores the six providers. No dependency is resolved until get() is called.
   */
  public static FinderMapCardAdapter_Factory create(Provider<Context> contextProvider, 
      Provider<FacilityLocationRule> facilityLocationRuleProvider, 
      Provider<FacilityStatusRule> facilityStatusRuleProvider, Provider<FacilityDAO> facilityDAOProvider, 
      Provider<ACPUtils> acpUtilsProvider, Provider<FacilityUIManager> facilityUIManagerProvider) {  
    return new FinderMapCardAdapter_Factory(contextProvider, facilityLocationRuleProvider, facilityStatusRuleProvider, 
        facilityDAOProvider, acpUtilsProvider, facilityUIManagerProvider);
  }

  /**
   * Takes the six dependencies directly, in the same order as provideInstance, and builds the
   * adapter without touching any provider.
   */
  public static FinderMapCardAdapter newFinderMapCardAdapter(Context context, FacilityLocationRule facilityLocationRule, 
      FacilityStatusRule facilityStatusRule, FacilityDAO facilityDAO, ACPUtils acpUtils, 
      FacilityUIManager facilityUIManager) {
    return new FinderMapCardAdapter(context, facilityLocationRule, facilityStatusRule, facilityDAO, acpUtils, facilityUIManager);
  }
}
