/*
 * Dagger factory that builds a MyFavoriteAdapter from five injected providers: context, location
 * rule, status rule, facility DAO and UI manager. create wraps the providers in a factory
 * instance, and each get call routes through provideInstance, which reads every provider and
 * passes the values to the adapter constructor in a fixed order. newMyFavoriteAdapter skips the
 * providers and builds an adapter from values the caller has already resolved.
 */
package com.evtetec.pelretia.park.fragments.adapter;

import android.content.Context;

import com.evtetec.pelretia.facility.dao.FacilityDAO;
import com.evtetec.pelretia.facilityui.business.FacilityLocationRule;
import com.evtetec.pelretia.facilityui.business.FacilityStatusRule;
import com.evtetec.pelretia.facilityui.manager.FacilityUIManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MyFavoriteAdapter_Factory implements Factory<MyFavoriteAdapter> {
  /**
   * Providers are stored rather than their values, so no dependency is resolved until get runs.
   */
  private final Provider<Context> contextProvider;

  private final Provider<FacilityLocationRule> facilityLocationRuleProvider;

  private final Provider<FacilityStatusRule> facilityStatusRuleProvider;

  private final Provider<FacilityDAO> facilityDAOProvider;

  private final Provider<FacilityUIManager> facilityUIManagerProvider;

  public MyFavoriteAdapter_Factory(Provider<Context> contextProvider,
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
  public MyFavoriteAdapter get() {
    // Returns a new adapter on every call; this factory keeps no instance between calls.
    return provideInstance(contextProvider, facilityLocationRuleProvider, facilityStatusRuleProvider, facilityDAOProvider, facilityUIManagerProvider);
  }

  public static MyFavoriteAdapter provideInstance(Provider<Context> contextProvider,
      Provider<FacilityLocationRule> facilityLocationRuleProvider,
      Provider<FacilityStatusRule> facilityStatusRuleProvider,
      Provider<FacilityDAO> facilityDAOProvider,
      Provider<FacilityUIManager> facilityUIManagerProvider) {
    // The providers are read left to right, context first, and the order must match the adapter
    // constructor's parameter list.
    return new MyFavoriteAdapter(contextProvider.get(), facilityLocationRuleProvider.get(), facilityStatusRuleProvider.get(), facilityDAOProvider.get(), facilityUIManagerProvider.get());
  }

  public static MyFavoriteAdapter_Factory create(Provider<Context> contextProvider,
      Provider<FacilityLocationRule> facilityLocationRuleProvider,
      Provider<FacilityStatusRule> facilityStatusRuleProvider,
      Provider<FacilityDAO> facilityDAOProvider,
      Provider<FacilityUIManager> facilityUIManagerProvider) {
    // Holds onto the providers without reading any of them, so building the factory resolves
    // nothing.
    return new MyFavoriteAdapter_Factory(contextProvider, facilityLocationRuleProvider, facilityStatusRuleProvider, facilityDAOProvider, facilityUIManagerProvider);
  }

  public static MyFavoriteAdapter newMyFavoriteAdapter(Context context,
      FacilityLocationRule facilityLocationRule, FacilityStatusRule facilityStatusRule,
      FacilityDAO facilityDAO, FacilityUIManager facilityUIManager) {
    // Same construction as provideInstance, but with values already in hand instead of providers.
    return new MyFavoriteAdapter(context, facilityLocationRule, facilityStatusRule, facilityDAO, facilityUIManager);
  }
}
