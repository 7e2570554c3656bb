/*
 * Supplies a QR-code ticket fragment with twelve dependencies through Dagger's MembersInjector
 * contract. Twelve Providers are stored at construction, and injectMembers draws one value from
 * each and writes them in three tiers. First come five base-fragment values through
 * BaseFragment_MembersInjector, then six redemption values through
 * MyPlanRedemptionFragment_MembersInjector, and last the acpUtils field through this class's own
 * injectAcpUtils. Those shared setters accept this fragment as their instance, so the fields of
 * the first two tiers belong to its supertypes, and the same base setters also serve the
 * early-entry fragment's injector.
 */
package com.evtetec.pelretia.myplanlib.fragments.ticketandpass;

import com.evtetec.pelretia.aligator.Navigator;
import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.analytics.CrashHelper;
import com.evtetec.pelretia.commons.BaseFragment_MembersInjector;
import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.commons.config.Vendomatic;
import com.evtetec.pelretia.httpclient.authentication.AuthenticationManager;
import com.evtetec.pelretia.myplanlib.fragments.MyPlanRedemptionFragment_MembersInjector;
import com.evtetec.pelretia.myplanlib.manager.MyPlanManager;
import com.evtetec.pelretia.myplanlib.utils.MyPlanNetworkReachabilityManager;
import com.evtetec.pelretia.myplanlib.utils.MyPlansAnalyticsHelper;
import com.evtetec.pelretia.support.acp.ACPUtils;
import com.evtetec.pelretia.support.barcode.BarcodeImageGenerator;
import com.squareup.otto.StickyEventBus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyPlanDCSQRCodeFragment_MembersInjector implements MembersInjector<MyPlanDCSQRCodeFragment> {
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
   * Named networkReachabilityController although it provides a MyPlanNetworkReachabilityManager;
   * the name follows the redemption-level setter it feeds.
   */
  private final Provider<MyPlanNetworkReachabilityManager> networkReachabilityControllerProvider;

  private final Provider<Vendomatic> vendomaticProvider;

  /**
   * The only provider whose value is written by this class's own setter rather than by a
   * supertype's injector.
   */
  private final Provider<ACPUtils> acpUtilsProvider;

  public MyPlanDCSQRCodeFragment_MembersInjector(
      Provider<StickyEventBus> busProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<CrashHelper> crashHelperProvider,
      Provider<Navigator.NavigationListener> navigationListenerProvider,
      Provider<MyPlanManager> myPlanManagerProvider,
      Provider<BarcodeImageGenerator> barcodeImageGeneratorProvider,
      Provider<MyPlansAnalyticsHelper> myPlansAnalyticsHelperProvider,
      Provider<Time> timeProvider,
      Provider<MyPlanNetworkReachabilityManager> networkReachabilityControllerProvider,
      Provider<Vendomatic> vendomaticProvider,
      Provider<ACPUtils> acpUtilsProvider) {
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
    this.acpUtilsProvider = acpUtilsProvider;
  }

  /**
   * Mirrors the constructor; whoever wires the component passes all twelve providers here in this
   * exact order.
   */
  public static MembersInjector<MyPlanDCSQRCodeFragment> create(
      Provider<StickyEventBus> busProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<CrashHelper> crashHelperProvider,
      Provider<Navigator.NavigationListener> navigationListenerProvider,
      Provider<MyPlanManager> myPlanManagerProvider,
      Provider<BarcodeImageGenerator> barcodeImageGeneratorProvider,
      Provider<MyPlansAnalyticsHelper> myPlansAnalyticsHelperProvider,
      Provider<Time> timeProvider,
      Provider<MyPlanNetworkReachabilityManager> networkReachabilityControllerProvider,
      Provider<Vendomatic> vendomaticProvider,
      Provider<ACPUtils> acpUtilsProvider) {
    return new MyPlanDCSQRCodeFragment_MembersInjector(busProvider, analyticsHelperProvider, authenticationManagerProvider, crashHelperProvider, navigationListenerProvider, myPlanManagerProvider, barcodeImageGeneratorProvider, myPlansAnalyticsHelperProvider, timeProvider, networkReachabilityControllerProvider, vendomaticProvider, acpUtilsProvider);
  }

  @Override
  public void injectMembers(MyPlanDCSQRCodeFragment instance) {
    // Values are fetched one at a time as each setter runs, so an exception from a later provider
    // leaves the earlier fields set and the later ones unset.
    BaseFragment_MembersInjector.injectBus(instance, busProvider.get());
    BaseFragment_MembersInjector.injectAnalyticsHelper(instance, analyticsHelperProvider.get());
    BaseFragment_MembersInjector.injectAuthenticationManager(instance, authenticationManagerProvider.get());
    BaseFragment_MembersInjector.injectCrashHelper(instance, crashHelperProvider.get());
    BaseFragment_MembersInjector.injectNavigationListener(instance, navigationListenerProvider.get());
    // These six setters belong to the redemption fragment's injector; because they accept this
    // fragment, the fields they write are declared on that supertype.
    MyPlanRedemptionFragment_MembersInjector.injectMyPlanManager(instance, myPlanManagerProvider.get());
    MyPlanRedemptionFragment_MembersInjector.injectBarcodeImageGenerator(instance, barcodeImageGeneratorProvider.get());
    MyPlanRedemptionFragment_MembersInjector.injectMyPlansAnalyticsHelper(instance, myPlansAnalyticsHelperProvider.get());
    MyPlanRedemptionFragment_MembersInjector.injectTime(instance, timeProvider.get());
    MyPlanRedemptionFragment_MembersInjector.injectNetworkReachabilityController(instance, networkReachabilityControllerProvider.get());
    MyPlanRedemptionFragment_MembersInjector.injectVendomatic(instance, vendomaticProvider.get());
    // Written last; nothing in this method reads acpUtils, so the order of the setters carries no
    // dependency between them.
    injectAcpUtils(instance, acpUtilsProvider.get());
  }

  /**
   * Assigns the field directly, so acpUtils must not be private to this fragment's class; being
   * static, it can be called without an injector instance.
   */
  public static void injectAcpUtils(MyPlanDCSQRCodeFragment instance, ACPUtils acpUtils) {
    instance.acpUtils = acpUtils;
  }
}
