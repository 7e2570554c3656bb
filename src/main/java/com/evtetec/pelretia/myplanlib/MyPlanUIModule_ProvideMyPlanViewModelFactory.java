/*
 * Builds MyPlanViewModel through MyPlanUIModule.provideMyPlanViewModel from ten dependency
 * Providers. The constructor and create() store one Provider per view-model argument. get()
 * delegates to the static provideInstance, which resolves every Provider once per call and
 * forwards the values to proxyProvideMyPlanViewModel, where the module's result is null-checked.
 * No instance is cached, so each get() yields a new view model.
 */
package com.evtetec.pelretia.myplanlib;

import android.content.Context;

import androidx.lifecycle.ViewModel;

import com.evtetec.shdr.support_lib.acp.ACPUtils;
import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.facility.dao.FacilityDAO;
import com.evtetec.pelretia.httpclient.authentication.AuthenticationManager;
import com.evtetec.pelretia.hybrid_framework.ui.manager.HybridWebViewManager;
import com.evtetec.pelretia.myplanlib.manager.MyPlanManager;
import com.evtetec.pelretia.myplanlib.models.MyPlanParkEntry;
import com.evtetec.pelretia.myplanlib.utils.MyPlansAnalyticsHelper;
import com.squareup.otto.StickyEventBus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Map;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MyPlanUIModule_ProvideMyPlanViewModelFactory implements Factory<ViewModel> {
  private final MyPlanUIModule module;

  private final Provider<StickyEventBus> busProvider;

  private final Provider<MyPlanManager> managerProvider;

  private final Provider<AuthenticationManager> authenticationManagerProvider;

  private final Provider<HybridWebViewManager> hybridWebViewManagerProvider;

  private final Provider<MyPlansAnalyticsHelper> myPlansAnalyticsHelperProvider;

  // Resolved as a whole map keyed by String and forwarded unchanged to the view model.
  private final Provider<Map<String, MyPlanParkEntry>> myPlanParkEntryMapProvider;

  // Supplies the module parameter named hkTime.
  private final Provider<Time> timeProvider;

  // Supplies the module's facilityDAO parameter.
  private final Provider<FacilityDAO> daoProvider;

  private final Provider<Context> contextProvider;

  private final Provider<ACPUtils> acpUtilsProvider;

  // Providers must come in this order. Because all ten dependency types differ, swapping two fails
  // to compile rather than wiring the wrong object.
  public MyPlanUIModule_ProvideMyPlanViewModelFactory(
      MyPlanUIModule module,
      Provider<StickyEventBus> busProvider,
      Provider<MyPlanManager> managerProvider,
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<HybridWebViewManager> hybridWebViewManagerProvider,
      Provider<MyPlansAnalyticsHelper> myPlansAnalyticsHelperProvider,
      Provider<Map<String, MyPlanParkEntry>> myPlanParkEntryMapProvider,
      Provider<Time> timeProvider,
      Provider<FacilityDAO> daoProvider,
      Provider<Context> contextProvider,
      Provider<ACPUtils> acpUtilsProvider) {
    this.module = module;
    this.busProvider = busProvider;
    this.managerProvider = managerProvider;
    this.authenticationManagerProvider = authenticationManagerProvider;
    this.hybridWebViewManagerProvider = hybridWebViewManagerProvider;
    this.myPlansAnalyticsHelperProvider = myPlansAnalyticsHelperProvider;
    this.myPlanParkEntryMapProvider = myPlanParkEntryMapProvider;
    this.timeProvider = timeProvider;
    this.daoProvider = daoProvider;
    this.contextProvider = contextProvider;
    this.acpUtilsProvider = acpUtilsProvider;
  }

  @Override
  public ViewModel get() {
    // Passes the stored Providers rather than their values, so every dependency is resolved fresh
    // inside provideInstance on each call.
    return provideInstance(module, busProvider, managerProvider, authenticationManagerProvider, hybridWebViewManagerProvider, myPlansAnalyticsHelperProvider, myPlanParkEntryMapProvider, timeProvider, daoProvider, contextProvider, acpUtilsProvider);
  }

  public static ViewModel provideInstance(
      MyPlanUIModule module,
      Provider<StickyEventBus> busProvider,
      Provider<MyPlanManager> managerProvider,
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<HybridWebViewManager> hybridWebViewManagerProvider,
      Provider<MyPlansAnalyticsHelper> myPlansAnalyticsHelperProvider,
      Provider<Map<String, MyPlanParkEntry>> myPlanParkEntryMapProvider,
      Provider<Time> timeProvider,
      Provider<FacilityDAO> daoProvider,
      Provider<Context> contextProvider,
      Provider<ACPUtils> acpUtilsProvider) {
    // Each Provider is called exactly once per invocation, left to right. If one throws, later
    // Providers are not called and no view model is created.
    return proxyProvideMyPlanViewModel(module, busProvider.get(), managerProvider.get(), authenticationManagerProvider.get(), hybridWebViewManagerProvider.get(), myPlansAnalyticsHelperProvider.get(), myPlanParkEntryMapProvider.get(), timeProvider.get(), daoProvider.get(), contextProvider.get(), acpUtilsProvider.get());
  }

  public static MyPlanUIModule_ProvideMyPlanViewModelFactory create(
      MyPlanUIModule module,
      Provider<StickyEventBus> busProvider,
      Provider<MyPlanManager> managerProvider,
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<HybridWebViewManager> hybridWebViewManagerProvider,
      Provider<MyPlansAnalyticsHelper> myPlansAnalyticsHelperProvider,
      Provider<Map<String, MyPlanParkEntry>> myPlanParkEntryMapProvider,
      Provider<Time> timeProvider,
      Provider<FacilityDAO> daoProvider,
      Provider<Context> contextProvider,
      Provider<ACPUtils> acpUtilsProvider) {
    // A static creation path taking the same argument order as the constructor.
    return new MyPlanUIModule_ProvideMyPlanViewModelFactory(module, busProvider, managerProvider, authenticationManagerProvider, hybridWebViewManagerProvider, myPlansAnalyticsHelperProvider, myPlanParkEntryMapProvider, timeProvider, daoProvider, contextProvider, acpUtilsProvider);
  }

  public static ViewModel proxyProvideMyPlanViewModel(
      MyPlanUIModule instance,
      StickyEventBus bus,
      MyPlanManager myPlanManager,
      AuthenticationManager authenticationManager,
      HybridWebViewManager hybridWebViewManager,
      MyPlansAnalyticsHelper myPlansAnalyticsHelper,
      Map<String, MyPlanParkEntry> myPlanParkEntryMap,
      Time hkTime,
      FacilityDAO facilityDAO,
      Context context,
      ACPUtils acpUtils) {
    // Preconditions.checkNotNull throws NullPointerException with this message if the module
    // returns null; callers see the MyPlanViewModel only as a ViewModel.
    return Preconditions.checkNotNull(instance.provideMyPlanViewModel(bus, myPlanManager, authenticationManager, hybridWebViewManager, myPlansAnalyticsHelper, myPlanParkEntryMap, hkTime, facilityDAO, context, acpUtils), "Cannot return null from a non-@Nullable @Provides method");
  }
}
