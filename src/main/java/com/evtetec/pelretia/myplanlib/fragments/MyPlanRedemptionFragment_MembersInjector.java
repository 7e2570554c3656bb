/*
 * Fills a MyPlanRedemptionFragment with eleven dependencies: the constructor or create stores one
 * Provider per dependency, and injectMembers resolves each and assigns it. The first five go
 * through BaseFragment_MembersInjector's static setters, the remaining six through this class's
 * public static setters, which write the fragment fields directly. The providers are the only
 * state, so one injector instance can serve many fragments.
 */
package com.evtetec.pelretia.myplanlib.fragments;

import com.evtetec.pelretia.aligator.Navigator;
import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.analytics.CrashHelper;
import com.evtetec.pelretia.commons.BaseFragment_MembersInjector;
import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.commons.config.Vendomatic;
import com.evtetec.pelretia.httpclient.authentication.AuthenticationManager;
import com.evtetec.pelretia.myplanlib.manager.MyPlanManager;
import com.evtetec.pelretia.myplanlib.utils.MyPlanNetworkReachabilityManager;
import com.evtetec.pelretia.myplanlib.utils.MyPlansAnalyticsHelper;
import com.evtetec.pelretia.support.barcode.BarcodeImageGenerator;
import com.squareup.otto.StickyEventBus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyPlanRedemptionFragment_MembersInjector implements MembersInjector<MyPlanRedemptionFragment> {
  private final Provider<StickyEventBus> busProvider;

  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  private final Provider<AuthenticationManager> authenticationManagerProvider;

  private final Provider<CrashHelper> crashHelperProvider;

  private final Provider<Navigator.NavigationListener> navigationListenerProvider;

  private final Provider<MyPlanManager> myPlanManagerProvider;

  private final Provider<BarcodeImageGenerator> barcodeImageGeneratorProvider;

  private final Provider<MyPlansAnalyticsHelper> myPlansAnalyticsHelperProvider;

  private final Provider<Time> timeProvider;

  /**
   * The name differs from the type: this holds a MyPlanNetworkReachabilityManager provider and
   * feeds the fragment's networkReachabilityController field.
   */
  private final Provider<MyPlanNetworkReachabilityManager> networkReachabilityControllerProvider;

  private final Provider<Vendomatic> vendomaticProvider;

  /**
   * Only stores the providers, so no dependency object is made when the injector is built; the
   * parameter order has to stay aligned with create and with the assignments below.
   */
  public MyPlanRedemptionFragment_MembersInjector(Provider<StickyEventBus> busProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<CrashHelper> crashHelperProvider,
      Provider<Navigator.NavigationListener> navigationListenerProvider,
      Provider<MyPlanManager> myPlanManagerProvider,
      Provider<BarcodeImageGenerator> barcodeImageGeneratorProvider,
      Provider<MyPlansAnalyticsHelper> myPlansAnalyticsHelperProvider,
      Provider<Time> timeProvider,
      Provider<MyPlanNetworkReachabilityManager> networkReachabilityControllerProvider,
      Provider<Vendomatic> vendomaticProvider) {
    this.busProvider = busProvider;
    this.analyticsHelperProvider = analyticsHelperProvider;
    this.authenticationManagerProvider = authenticationManagerProvider;
    this.crashHelperProvider = crashHelperProvider;
    this.navigationListenerProvider = navigationListenerProvider;
    this.myPlanManagerProvider = myPlanManagerProvider;
    this.barcodeImageGeneratorProvider = barcodeImageGeneratorProvider;
    this.myPlansAnalyticsHelperProvider = myPlansAnalyticsHelperProvider;
    this.timeProvider = timeProvider;
    this.networkReachabilityControllerProvider = networkReachabilityControllerProvider;
    this.vendomaticProvider = vendomaticProvider;
  }

  /**
   * Static factory equivalent to calling the constructor with the same arguments in the same
   * order; it performs no null checks, so a null provider fails later at its get() call.
   */
  public static MembersInjector<MyPlanRedemptionFragment> create(
      Provider<StickyEventBus> busProvider, Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<CrashHelper> crashHelperProvider,
      Provider<Navigator.NavigationListener> navigationListenerProvider,
      Provider<MyPlanManager> myPlanManagerProvider,
      Provider<BarcodeImageGenerator> barcodeImageGeneratorProvider,
      Provider<MyPlansAnalyticsHelper> myPlansAnalyticsHelperProvider,
      Provider<Time> timeProvider,
      Provider<MyPlanNetworkReachabilityManager> networkReachabilityControllerProvider,
      Provider<Vendomatic> vendomaticProvider) {
    return new MyPlanRedemptionFragment_MembersInjector(busProvider, analyticsHelperProvider, authenticationManagerProvider, crashHelperProvider, navigationListenerProvider, myPlanManagerProvider, barcodeImageGeneratorProvider, myPlansAnalyticsHelperProvider, timeProvider, networkReachabilityControllerProvider, vendomaticProvider);
  }

  /**
   * Base-fragment fields are assigned before the redemption-specific ones; get() runs once per
   * field at this moment, so the scoping of each provider decides whether several fragments share
   * an instance. A get() that throws leaves every later field unset.
   */
  @Override
  public void injectMembers(MyPlanRedemptionFragment instance) {
    BaseFragment_MembersInjector.injectBus(instance, busProvider.get());
    BaseFragment_MembersInjector.injectAnalyticsHelper(instance, analyticsHelperProvider.get());
    BaseFragment_MembersInjector.injectAuthenticationManager(instance, authenticationManagerProvider.get());
    BaseFragment_MembersInjector.injectCrashHelper(instance, crashHelperProvider.get());
    BaseFragment_MembersInjector.injectNavigationListener(instance, navigationListenerProvider.get());
    // The setters used from here on assign fragment fields directly, so those fields must be
    // non-private and reachable from this package.
    injectMyPlanManager(instance, myPlanManagerProvider.get());
    injectBarcodeImageGenerator(instance, barcodeImageGeneratorProvider.get());
    injectMyPlansAnalyticsHelper(instance, myPlansAnalyticsHelperProvider.get());
    injectTime(instance, timeProvider.get());
    injectNetworkReachabilityController(instance, networkReachabilityControllerProvider.get());
    injectVendomatic(instance, vendomaticProvider.get());
  }

  public static void injectMyPlanManager(MyPlanRedemptionFragment instance,
      MyPlanManager myPlanManager) {
    instance.myPlanManager = myPlanManager;
  }

  public static void injectBarcodeImageGenerator(MyPlanRedemptionFragment instance,
      BarcodeImageGenerator barcodeImageGenerator) {
    instance.barcodeImageGenerator = barcodeImageGenerator;
  }

  public static void injectMyPlansAnalyticsHelper(MyPlanRedemptionFragment instance,
      MyPlansAnalyticsHelper myPlansAnalyticsHelper) {
    instance.myPlansAnalyticsHelper = myPlansAnalyticsHelper;
  }

  /**
   * Assigns the Time instance directly; like the other setters here it dereferences instance, so a
   * null fragment raises NullPointerException.
   */
  public static void injectTime(MyPlanRedemptionFragment instance, Time time) {
    instance.time = time;
  }

  public static void injectNetworkReachabilityController(MyPlanRedemptionFragment instance,
      MyPlanNetworkReachabilityManager networkReachabilityController) {
    instance.networkReachabilityController = networkReachabilityController;
  }

  /**
   * Last assignment of injectMembers, reached only if every earlier get() succeeded.
   */
  public static void injectVendomatic(MyPlanRedemptionFragment instance, Vendomatic vendomatic) {
    instance.vendomatic = vendomatic;
  }
}
