/*
 * Builds SHDRBaiduMapProvider instances for Dagger. Each get call pulls one value from each of
 * seven providers, passes them to the constructor in a fixed order, and then runs the members
 * injector on the new object before returning it. Fields hold providers rather than values, so
 * every get re-requests its dependencies, and whether instances share them depends on how those
 * providers are scoped. create is the static entry used when wiring the component.
 */
package pelretia.disney.com.shdr.maps;

import android.content.Context;

import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.facilityui.business.FacilityStatusRule;
import com.evtetec.pelretia.facilityui.maps.MapConfiguration;
import com.evtetec.pelretia.facilityui.maps.tiles.baidu.BaiduOnlineTileProvider;
import com.evtetec.pelretia.facilityui.model.SchedulesAndWaitTimesWrapper;
import com.evtetec.pelretia.commons.config.Vendomatic;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class SHDRBaiduMapProvider_Factory implements Factory<SHDRBaiduMapProvider> {
  /**
   * Applies any field or method injection to the object after its constructor has run.
   */
  private final MembersInjector<SHDRBaiduMapProvider> sHDRBaiduMapProviderMembersInjector;

  private final Provider<MapConfiguration> mapConfigurationProvider;

  private final Provider<BaiduOnlineTileProvider> tileProvider;

  private final Provider<SchedulesAndWaitTimesWrapper> schedulesAndWaitTimesWrapperProvider;

  private final Provider<FacilityStatusRule> facilityStatusRuleProvider;

  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  private final Provider<Context> contextProvider;

  private final Provider<Vendomatic> vendomaticProvider;

  /**
   * Parameter order here matches create, which forwards its arguments unchanged.
   */
  public SHDRBaiduMapProvider_Factory(
      MembersInjector<SHDRBaiduMapProvider> sHDRBaiduMapProviderMembersInjector, 
      Provider<MapConfiguration> mapConfigurationProvider, 
      Provider<BaiduOnlineTileProvider> tileProvider, 
      Provider<SchedulesAndWaitTimesWrapper> schedulesAndWaitTimesWrapperProvider, 
      Provider<FacilityStatusRule> facilityStatusRuleProvider, 
      Provider<AnalyticsHelper> analyticsHelperProvider, 
      Provider<Context> contextProvider, 
      Provider<Vendomatic> vendomaticProvider) {  
    // These asserts only run when the JVM has assertions enabled; otherwise a null provider is
    // stored and fails later when get calls it.
    assert sHDRBaiduMapProviderMembersInjector != null;
    this.sHDRBaiduMapProviderMembersInjector = sHDRBaiduMapProviderMembersInjector;  
    assert mapConfigurationProvider != null;
    this.mapConfigurationProvider = mapConfigurationProvider;  
    assert tileProvider != null;
    this.tileProvider = tileProvider;  
    assert schedulesAndWaitTimesWrapperProvider != null;
    this.schedulesAndWaitTimesWrapperProvider = schedulesAndWaitTimesWrapperProvider;  
    assert facilityStatusRuleProvider != null;
    this.facilityStatusRuleProvider = facilityStatusRuleProvider;  
    assert analyticsHelperProvider != null;
    this.analyticsHelperProvider = analyticsHelperProvider;  
    assert contextProvider != null;
    this.contextProvider = contextProvider;  
    assert vendomaticProvider != null;
    this.vendomaticProvider = vendomaticProvider;
  }

  @Override
  public SHDRBaiduMapProvider get() {  
    // Arguments must stay in the order of the SHDRBaiduMapProvider constructor parameters, and
    // because injection happens after construction, injected members are not yet set while the
    // constructor runs.
    return MembersInjectors.injectMembers(sHDRBaiduMapProviderMembersInjector, new SHDRBaiduMapProvider(mapConfigurationProvider.get(), tileProvider.get(), schedulesAndWaitTimesWrapperProvider.get(), facilityStatusRuleProvider.get(), analyticsHelperProvider.get(), contextProvider.get(), vendomaticProvider.get()));
  }

  /**
   * Returns a new factory on each call; no factory is cached.
   */
  public static Factory<SHDRBaiduMapProvider> create(
      MembersInjector<SHDRBaiduMapProvider> sHDRBaiduMapProviderMembersInjector, 
      Provider<MapConfiguration> mapConfigurationProvider, 
      Provider<BaiduOnlineTileProvider> tileProvider, 
      Provider<SchedulesAndWaitTimesWrapper> schedulesAndWaitTimesWrapperProvider, 
      Provider<FacilityStatusRule> facilityStatusRuleProvider, 
      Provider<AnalyticsHelper> analyticsHelperProvider, 
      Provider<Context> contextProvider, 
      Provider<Vendomatic> vendomaticProvider) {  
    return new SHDRBaiduMapProvider_Factory(sHDRBaiduMapProviderMembersInjector, mapConfigurationProvider, tileProvider, schedulesAndWaitTimesWrapperProvider, facilityStatusRuleProvider, analyticsHelperProvider, contextProvider, vendomaticProvider);
  }

}
