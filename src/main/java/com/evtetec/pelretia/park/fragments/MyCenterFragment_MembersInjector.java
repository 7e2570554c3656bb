/*
 * Fills the dependency fields of a MyCenterFragment under Dagger's MembersInjector contract,
 * drawing each value from one of fifteen javax.inject Provider objects fixed at construction. The
 * providers come in through create or the constructor and are kept in one final field each, and
 * nothing is fetched from them until injectMembers runs. injectMembers asks each provider for a
 * value and hands it to a static setter in three tiers: the five BaseFragment fields, then the six
 * dynamic-fragment base fields, then the four fields declared on MyCenterFragment itself. The four
 * static inject methods at the end write those last fields directly and can also be called on
 * their own.
 */
package com.evtetec.pelretia.park.fragments;

import androidx.lifecycle.ViewModelProvider;

import com.evtetec.shdr.geo_location.GeoLocationUtil;
import com.evtetec.pelretia.aligator.Navigator;
import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.analytics.CrashHelper;
import com.evtetec.pelretia.commons.BaseFragment_MembersInjector;
import com.evtetec.pelretia.commons.CommonsMapConfiguration;
import com.evtetec.pelretia.commons.monitor.LocationMonitor;
import com.evtetec.pelretia.httpclient.authentication.AuthenticationManager;
import com.evtetec.pelretia.park.manager.MyCenterUserInfoManager;
import com.evtetec.pelretia.park.model.TokenModel;
import com.evtetec.pelretia.park.model.UserInfoData;
import com.evtetec.pelretia.profile_ui.model.LoginAccountManager;
import com.evtetec.pelretia.tangram.support.ClickEventsSupport;
import com.evtetec.pelretia.tangram.support.TrackEventsSupport;
import com.evtetec.pelretia.tangram_ui.fragment.BaseDynamicFragment_MembersInjector;
import com.squareup.otto.StickyEventBus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyCenterFragment_MembersInjector implements MembersInjector<MyCenterFragment> {
  /**
   * Each field holds a provider rather than a value, so get() runs again on every injectMembers
   * call. Whether two injected fragments share one object depends on how the provider was bound,
   * not on this class.
   */
  private final Provider<StickyEventBus> busProvider;

  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  private final Provider<AuthenticationManager> authenticationManagerProvider;

  private final Provider<CrashHelper> crashHelperProvider;

  private final Provider<Navigator.NavigationListener> navigationListenerProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<GeoLocationUtil> geoLocationUtilProvider;

  private final Provider<CommonsMapConfiguration> mapConfigurationProvider;

  private final Provider<LocationMonitor> locationMonitorProvider;

  private final Provider<ClickEventsSupport> clickEventsSupportProvider;

  private final Provider<TrackEventsSupport> trackEventsSupportProvider;

  private final Provider<MyCenterUserInfoManager> myCenterUserInfoManagerProvider;

  private final Provider<TokenModel> tokenModelProvider;

  private final Provider<UserInfoData> userInfoDataProvider;

  private final Provider<LoginAccountManager> loginAccountManagerProvider;

  /**
   * Stores the providers without calling any of them, so building the injector resolves nothing.
   * Arguments are positional and must arrive in the order that create passes them.
   */
  public MyCenterFragment_MembersInjector(
      Provider<StickyEventBus> busProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<CrashHelper> crashHelperProvider,
      Provider<Navigator.NavigationListener> navigationListenerProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<GeoLocationUtil> geoLocationUtilProvider,
      Provider<CommonsMapConfiguration> mapConfigurationProvider,
      Provider<LocationMonitor> locationMonitorProvider,
      Provider<ClickEventsSupport> clickEventsSupportProvider,
      Provider<TrackEventsSupport> trackEventsSupportProvider,
      Provider<MyCenterUserInfoManager> myCenterUserInfoManagerProvider,
      Provider<TokenModel> tokenModelProvider, Provider<UserInfoData> userInfoDataProvider,
      Provider<LoginAccountManager> loginAccountManagerProvider) {
    this.busProvider = busProvider;
    this.analyticsHelperProvider = analyticsHelperProvider;
    this.authenticationManagerProvider = authenticationManagerProvider;
    this.crashHelperProvider = crashHelperProvider;
    this.navigationListenerProvider = navigationListenerProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.geoLocationUtilProvider = geoLocationUtilProvider;
    this.mapConfigurationProvider = mapConfigurationProvider;
    this.locationMonitorProvider = locationMonitorProvider;
    this.clickEventsSupportProvider = clickEventsSupportProvider;
    this.trackEventsSupportProvider = trackEventsSupportProvider;
    this.myCenterUserInfoManagerProvider = myCenterUserInfoManagerProvider;
    this.tokenModelProvider = tokenModelProvider;
    this.userInfoDataProvider = userInfoDataProvider;
    this.loginAccountManagerProvider = loginAccountManagerProvider;
  }

  /**
   * Static factory that passes its fifteen providers to the constructor in the same order. It
   * returns the MembersInjector interface type, so callers need not name this concrete class.
   */
  public static MembersInjector<MyCenterFragment> create(
      Provider<StickyEventBus> busProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<CrashHelper> crashHelperProvider,
      Provider<Navigator.NavigationListener> navigationListenerProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<GeoLocationUtil> geoLocationUtilProvider,
      Provider<CommonsMapConfiguration> mapConfigurationProvider,
      Provider<LocationMonitor> locationMonitorProvider,
      Provider<ClickEventsSupport> clickEventsSupportProvider,
      Provider<TrackEventsSupport> trackEventsSupportProvider,
      Provider<MyCenterUserInfoManager> myCenterUserInfoManagerProvider,
      Provider<TokenModel> tokenModelProvider, Provider<UserInfoData> userInfoDataProvider,
      Provider<LoginAccountManager> loginAccountManagerProvider) {
    return new MyCenterFragment_MembersInjector(
        busProvider, 
        analyticsHelperProvider, 
        authenticationManagerProvider, 
        crashHelperProvider, 
        navigationListenerProvider, 
        viewModelFactoryProvider, 
        geoLocationUtilProvider, 
        mapConfigurationProvider, 
        locationMonitorProvider, 
        clickEventsSupportProvider, 
        trackEventsSupportProvider, 
        myCenterUserInfoManagerProvider, 
        tokenModelProvider, 
        userInfoDataProvider, 
        loginAccountManagerProvider);
  }

  @Override
  public void injectMembers(MyCenterFragment instance) {
    // Inherited fields are set first, through the base injector's static setters, so every
    // BaseFragment field is filled before any subclass field. Injecting one fragment makes exactly
    // fifteen get() calls, one per provider, in the order written here.
    BaseFragment_MembersInjector.injectBus(instance, busProvider.get());
    BaseFragment_MembersInjector.injectAnalyticsHelper(instance, analyticsHelperProvider.get());
    BaseFragment_MembersInjector.injectAuthenticationManager(instance, authenticationManagerProvider.get());
    BaseFragment_MembersInjector.injectCrashHelper(instance, crashHelperProvider.get());
    BaseFragment_MembersInjector.injectNavigationListener(instance, navigationListenerProvider.get());
    // The second tier covers fields owned by the dynamic-fragment base class. These six are set
    // after the five BaseFragment ones and before MyCenterFragment's own four.
    BaseDynamicFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseDynamicFragment_MembersInjector.injectGeoLocationUtil(instance, geoLocationUtilProvider.get());
    BaseDynamicFragment_MembersInjector.injectMapConfiguration(instance, mapConfigurationProvider.get());
    BaseDynamicFragment_MembersInjector.injectLocationMonitor(instance, locationMonitorProvider.get());
    BaseDynamicFragment_MembersInjector.injectClickEventsSupport(instance, clickEventsSupportProvider.get());
    BaseDynamicFragment_MembersInjector.injectTrackEventsSupport(instance, trackEventsSupportProvider.get());
    // Only these four values go through this class's own setters. A null returned by a provider is
    // stored as is, since no check is made here.
    injectMyCenterUserInfoManager(instance, myCenterUserInfoManagerProvider.get());
    injectTokenModel(instance, tokenModelProvider.get());
    injectUserInfoData(instance, userInfoDataProvider.get());
    injectLoginAccountManager(instance, loginAccountManagerProvider.get());
  }

  /**
   * Assigns the field directly, so the field must stay visible from this package for this to
   * compile. Because it is public and static, another injector can set this one field without
   * building a full injector.
   */
  public static void injectMyCenterUserInfoManager(MyCenterFragment instance,
      MyCenterUserInfoManager myCenterUserInfoManager) {
    instance.myCenterUserInfoManager = myCenterUserInfoManager;
  }

  /**
   * Like the other setters, it overwrites any earlier value, so calling it twice keeps only the
   * last token model passed in.
   */
  public static void injectTokenModel(MyCenterFragment instance, TokenModel tokenModel) {
    instance.tokenModel = tokenModel;
  }

  public static void injectUserInfoData(MyCenterFragment instance, UserInfoData userInfoData) {
    instance.userInfoData = userInfoData;
  }

  public static void injectLoginAccountManager(MyCenterFragment instance,
      LoginAccountManager loginAccountManager) {
    instance.loginAccountManager = loginAccountManager;
  }
}
