/*
 * Fills the four injected fields of the redemption fragment from Dagger providers. create builds
 * the injector from one provider per field. injectMembers then takes a value from each provider
 * and assigns it straight to the fragment's package-visible fields, which is why those fields are
 * not private. Whether repeated calls receive the same instance depends on each provider's
 * binding.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.redemption;

import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.dlr.fastpass_lib.common.ui.FastPassSorter;
import com.evtetec.pelretia.dlr.fastpass_lib.my_plans.MyPlansAnalyticsHelper;
import com.evtetec.pelretia.facility.dao.FacilityDAO;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DLRFastPassRedemptionFragment_MembersInjector implements MembersInjector<DLRFastPassRedemptionFragment> {
  private final Provider<Time> timeProvider;
  private final Provider<FacilityDAO> facilityDAOProvider;
  private final Provider<MyPlansAnalyticsHelper> myPlansAnalyticsHelperProvider;
  private final Provider<FastPassSorter> sorterProvider;

  public DLRFastPassRedemptionFragment_MembersInjector(Provider<Time> timeProvider, Provider<FacilityDAO> facilityDAOProvider, Provider<MyPlansAnalyticsHelper> myPlansAnalyticsHelperProvider, Provider<FastPassSorter> sorterProvider) {  
    // These asserts run only when the JVM has assertions enabled; otherwise a null provider is
    // stored and fails on the first injectMembers.
    assert timeProvider != null;
    this.timeProvider = timeProvider;  
    assert facilityDAOProvider != null;
    this.facilityDAOProvider = facilityDAOProvider;  
    assert myPlansAnalyticsHelperProvider != null;
    this.myPlansAnalyticsHelperProvider = myPlansAnalyticsHelperProvider;  
    assert sorterProvider != null;
    this.sorterProvider = sorterProvider;  
  }

  public static MembersInjector<DLRFastPassRedemptionFragment> create(Provider<Time> timeProvider, Provider<FacilityDAO> facilityDAOProvider, Provider<MyPlansAnalyticsHelper> myPlansAnalyticsHelperProvider, Provider<FastPassSorter> sorterProvider) {  
      return new DLRFastPassRedemptionFragment_MembersInjector(timeProvider, facilityDAOProvider, myPlansAnalyticsHelperProvider, sorterProvider);
  }

  @Override  
  public void injectMembers(DLRFastPassRedemptionFragment instance) {
    if (instance == null) {  
      // A null instance is rejected before any provider is called.
      throw new NullPointerException("Cannot inject members into a null reference");  
    }  
    instance.time = timeProvider.get();  
    instance.facilityDAO = facilityDAOProvider.get();  
    // The target field has the same name as its type, MyPlansAnalyticsHelper.
    instance.MyPlansAnalyticsHelper = myPlansAnalyticsHelperProvider.get();  
    instance.sorter = sorterProvider.get();  
  }
}
