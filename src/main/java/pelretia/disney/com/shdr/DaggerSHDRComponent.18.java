package pelretia.disney.com.shdr;

import androidx.lifecycle.ViewModelProvider;
import com.evtetec.shdr.support_lib.dataservice.ACPEnvironment;
import com.evtetec.pelretia.aligator.Navigator;
import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.analytics.CrashHelper;
import com.evtetec.pelretia.commons.BaseActivity_MembersInjector;
import com.evtetec.pelretia.commons.BaseFragment_MembersInjector;
import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.commons.config.Vendomatic;
import com.evtetec.pelretia.facility.dao.FacilityDAO;
import com.evtetec.pelretia.facilityui.manager.FacetCategoryConfig;
import com.evtetec.pelretia.facilityui.model.FacilityType;
import com.evtetec.pelretia.httpclient.authentication.AuthenticationManager;
import com.evtetec.pelretia.myplanlib.MyPlanNavigationEntriesProvider;
import com.evtetec.pelretia.myplanlib.MyPlanUIComponent;
import com.evtetec.pelretia.myplanlib.activities.MyPlanEarlyEntryTermsAndConditionActivity;
import com.evtetec.pelretia.myplanlib.activities.MyPlanFastPassMultipleRedemptionsActivity;
import com.evtetec.pelretia.myplanlib.activities.MyPlanFastPassMultipleRedemptionsActivity_MembersInjector;
import com.evtetec.pelretia.myplanlib.activities.MyPlanTogglePanelBaseActivity;
import com.evtetec.pelretia.myplanlib.activities.MyPlanTogglePanelBaseActivity_MembersInjector;
import com.evtetec.pelretia.myplanlib.fragments.MyPlanFragment;
import com.evtetec.pelretia.myplanlib.fragments.MyPlanFragment_MembersInjector;
import com.evtetec.pelretia.myplanlib.fragments.fastpass.DLRFastPassMultipleRedemptionsFragment;
import com.evtetec.pelretia.myplanlib.fragments.fastpass.DLRFastPassMultipleRedemptionsFragment_MembersInjector;
import com.evtetec.pelretia.myplanlib.fragments.fastpass.MyPlanFastPassDetailViewFragment;
import com.evtetec.pelretia.myplanlib.fragments.fastpass.MyPlanFastPassDetailViewFragment_MembersInjector;
import com.evtetec.pelretia.myplanlib.fragments.fastpass.MyPlanFastPassRedemptionFragment;
import com.evtetec.pelretia.myplanlib.fragments.fastpass.MyPlanFastPassRedemptionFragment_MembersInjector;
import com.evtetec.pelretia.myplanlib.manager.MyPlanManager;
import com.evtetec.pelretia.myplanlib.models.MyPlanParkEntry;
import com.evtetec.pelretia.myplanlib.sort.MyPlanSorter;
import com.evtetec.pelretia.myplanlib.utils.MyPlanNetworkReachabilityManager;
import com.evtetec.pelretia.myplanlib.utils.MyPlansAnalyticsHelper;
import com.evtetec.pelretia.support.barcode.BarcodeImageGenerator;
import com.squareup.otto.StickyEventBus;
import java.util.List;
import java.util.Map;

import javax.inject.Provider;

/**
 * Holds one provider per dependency the My Plan screens need. Every field must be assigned before
 * any inject method runs, because those methods call get() on the fields directly, and a null
 * field would throw NullPointerException.
 */
public final class DaggerSHDRComponent implements SHDRComponent{
  private Provider<Vendomatic> vendomaticProvider;

  private Provider<MyPlanNavigationEntriesProvider> provideSHDRNavigationEntriesProvider;

  private Provider<FacilityDAO> provideFacilityDAOProvider;

  private Provider<ACPEnvironment> providesACPEnvironmentProvider;

  private Provider<Navigator.NavigationListener> providesNavigationListenerProvider;

  private Provider<StickyEventBus> provideStickyBusProvider;

  private Provider<AnalyticsHelper> provideAnalyticsHelperProvider;

  private Provider<CrashHelper> provideCrashHelperProvider;

  private Provider<MyPlansAnalyticsHelper> provideMyPlansAnalyticsHelperProvider;

  private Provider<MyPlanManager> provideMyPlanManagerProvider;

  private Provider<MyPlanNetworkReachabilityManager> providesNetworkReachabilityHandlerProvider2;

  private Provider<BarcodeImageGenerator> provideBarcodeImageGeneratorProvider;

  private Provider<MyPlanSorter> providesMyPlanSorterProvider;

  private Provider<FacetCategoryConfig> providesFacetCategoriesProvider;

  private Provider<ViewModelProvider.Factory> provideViewModelFactoryProvider;

  private Provider<Time> provideTimeProvider;

  private Provider<Map<String, MyPlanParkEntry>> provideMyPlanParkEntriesProvider;

  private Provider<AuthenticationManager> provideAuthenticationManagerProvider;

  private Provider<List<FacilityType>> provideAllFacilityTypesProvider;

  /**
   * This is an inner, non-static class, so its inject methods read the outer provider fields when
   * they run, not when this object is created.
   */
  private final class MyPlanUIComponentImpl implements MyPlanUIComponent {
    /**
     * Only fields declared by BaseActivity and MyPlanTogglePanelBaseActivity are set here. Any
     * injectable field declared on this activity itself stays unset.
     */
    private MyPlanEarlyEntryTermsAndConditionActivity injectMyPlanEarlyEntryTermsAndConditionActivity(
        MyPlanEarlyEntryTermsAndConditionActivity instance) {
      // Base class fields go in first, then each subclass's, following the javax.inject rule that
      // supertypes are injected before subtypes. Whether two screens share one bus, manager or
      // helper depends on how each provider is bound, not on this class.
      BaseActivity_MembersInjector.injectBus(instance, provideStickyBusProvider.get());
      BaseActivity_MembersInjector.injectAuthenticationManager(instance,
          provideAuthenticationManagerProvider.get());
      BaseActivity_MembersInjector.injectNavigationListener(instance,
          providesNavigationListenerProvider.get());
      BaseActivity_MembersInjector.injectAnalyticsHelper(instance,
          provideAnalyticsHelperProvider.get());
      BaseActivity_MembersInjector.injectCrashHelper(instance, provideCrashHelperProvider.get());
      MyPlanTogglePanelBaseActivity_MembersInjector.injectMyPlansAnalyticsHelper(instance,
          provideMyPlansAnalyticsHelperProvider.get());
      // Returns the argument so a caller can inject and keep using the object in one expression.
      return instance;
    }

    /**
     * Repeats the toggle-panel activity steps before its own fields. When BaseActivity or
     * MyPlanTogglePanelBaseActivity gains a field, it must be added here too, or this activity is
     * left with that field unset.
     */
    private MyPlanFastPassMultipleRedemptionsActivity injectMyPlanFastPassMultipleRedemptionsActivity(
        MyPlanFastPassMultipleRedemptionsActivity instance) {
      BaseActivity_MembersInjector.injectBus(instance, provideStickyBusProvider.get());
      BaseActivity_MembersInjector.injectAuthenticationManager(instance,
          provideAuthenticationManagerProvider.get());
      BaseActivity_MembersInjector.injectNavigationListener(instance,
          providesNavigationListenerProvider.get());
      BaseActivity_MembersInjector.injectAnalyticsHelper(instance,
          provideAnalyticsHelperProvider.get());
      BaseActivity_MembersInjector.injectCrashHelper(instance, provideCrashHelperProvider.get());
      MyPlanTogglePanelBaseActivity_MembersInjector.injectMyPlansAnalyticsHelper(instance,
          provideMyPlansAnalyticsHelperProvider.get());
      MyPlanFastPassMultipleRedemptionsActivity_MembersInjector.injectTime(instance,
          provideTimeProvider.get());
      MyPlanFastPassMultipleRedemptionsActivity_MembersInjector.injectDlrFacilityDAO(instance,
          provideFacilityDAOProvider.get());
      // The same park entry map provider also feeds the multiple-redemptions fragment and the
      // detail view fragment, so changing its binding affects all three screens.
      MyPlanFastPassMultipleRedemptionsActivity_MembersInjector.injectParkEntryMap(instance,
          provideMyPlanParkEntriesProvider.get());
      MyPlanFastPassMultipleRedemptionsActivity_MembersInjector.injectMyPlanManager(instance,
          provideMyPlanManagerProvider.get());
      MyPlanFastPassMultipleRedemptionsActivity_MembersInjector.injectNetworkReachabilityController(instance,
          providesNetworkReachabilityHandlerProvider2.get());
      MyPlanFastPassMultipleRedemptionsActivity_MembersInjector.injectBarcodeImageGenerator(instance,
          provideBarcodeImageGeneratorProvider.get());
      return instance;
    }

    private MyPlanTogglePanelBaseActivity injectMyPlanTogglePanelBaseActivity(
        MyPlanTogglePanelBaseActivity instance) {
      BaseActivity_MembersInjector.injectBus(instance, provideStickyBusProvider.get());
      BaseActivity_MembersInjector.injectAuthenticationManager(instance,
          provideAuthenticationManagerProvider.get());
      BaseActivity_MembersInjector.injectNavigationListener(instance,
          providesNavigationListenerProvider.get());
      BaseActivity_MembersInjector.injectAnalyticsHelper(instance,
          provideAnalyticsHelperProvider.get());
      BaseActivity_MembersInjector.injectCrashHelper(instance, provideCrashHelperProvider.get());
      MyPlanTogglePanelBaseActivity_MembersInjector.injectMyPlansAnalyticsHelper(instance,
          provideMyPlansAnalyticsHelperProvider.get());
      return instance;
    }

    /**
     * Fragments get no navigation listener here, unlike the activities; their base steps come from
     * BaseFragment_MembersInjector.
     */
    private MyPlanFragment injectMyPlanFragment(MyPlanFragment instance) {
      BaseFragment_MembersInjector.injectBus(instance, provideStickyBusProvider.get());
      BaseFragment_MembersInjector.injectAnalyticsHelper(instance,
          provideAnalyticsHelperProvider.get());
      BaseFragment_MembersInjector.injectAuthenticationManager(instance,
          provideAuthenticationManagerProvider.get());
      BaseFragment_MembersInjector.injectCrashHelper(instance, provideCrashHelperProvider.get());
      MyPlanFragment_MembersInjector.injectViewModelFactory(instance,
          provideViewModelFactoryProvider.get());
      MyPlanFragment_MembersInjector.injectTime(instance, provideTimeProvider.get());
      MyPlanFragment_MembersInjector.injectVendomatic(instance, vendomaticProvider.get());
      MyPlanFragment_MembersInjector.injectNavigationEntriesProvider(instance, provideSHDRNavigationEntriesProvider.get());
      MyPlanFragment_MembersInjector.injectFacilityDAO(instance, provideFacilityDAOProvider.get());
      MyPlanFragment_MembersInjector.injectMyPlansAnalyticsHelper(instance,
          provideMyPlansAnalyticsHelperProvider.get());
      // getACPUtils() and getLoginAccountManager() are called on the outer component each time a
      // fragment is injected. Nothing in this class stores their results.
      MyPlanFragment_MembersInjector.injectAcpUtils(instance, getACPUtils());
      MyPlanFragment_MembersInjector.injectEnvironment(instance, providesACPEnvironmentProvider.get());
      MyPlanFragment_MembersInjector.injectMyplanManager(instance, provideMyPlanManagerProvider.get());
      MyPlanFragment_MembersInjector.injectLoginAccountManager(instance, getLoginAccountManager());
      return instance;
    }

    private DLRFastPassMultipleRedemptionsFragment injectDLRFastPassMultipleRedemptionsFragment(
        DLRFastPassMultipleRedemptionsFragment instance) {
      BaseFragment_MembersInjector.injectBus(instance, provideStickyBusProvider.get());
      BaseFragment_MembersInjector.injectAnalyticsHelper(instance,
          provideAnalyticsHelperProvider.get());
      BaseFragment_MembersInjector.injectAuthenticationManager(instance,
          provideAuthenticationManagerProvider.get());
      BaseFragment_MembersInjector.injectCrashHelper(instance, provideCrashHelperProvider.get());
      DLRFastPassMultipleRedemptionsFragment_MembersInjector.injectMyPlanManager(instance,
          provideMyPlanManagerProvider.get());
      DLRFastPassMultipleRedemptionsFragment_MembersInjector.injectTime(instance,
          provideTimeProvider.get());
      DLRFastPassMultipleRedemptionsFragment_MembersInjector.injectParkEntryMap(instance,
          provideMyPlanParkEntriesProvider.get());
      DLRFastPassMultipleRedemptionsFragment_MembersInjector.injectFacilityDAO(instance,
          provideFacilityDAOProvider.get());
      // This is a second analytics helper field, declared on the fragment itself, separate from
      // the BaseFragment one set above. It comes from its own get() call, so the two refer to the
      // same object only if the provider hands out a shared instance.
      DLRFastPassMultipleRedemptionsFragment_MembersInjector.injectAnalyticsHelper(instance,
          provideAnalyticsHelperProvider.get());
      DLRFastPassMultipleRedemptionsFragment_MembersInjector.injectSorter(instance,
          providesMyPlanSorterProvider.get());
      return instance;
    }

    /**
     * This screen takes the most dependencies. Besides the stored providers, it calls
     * getWaitTimesUpdateTask(), getViewAreaDAO(), getSchedulesFilter(), getScheduleDAO() and
     * getACPUtils() on every injection, so each fragment gets whatever those methods return at
     * that moment.
     */
    private MyPlanFastPassDetailViewFragment injectMyPlanFastPassDetailViewFragment(
        MyPlanFastPassDetailViewFragment instance) {
      BaseFragment_MembersInjector.injectBus(instance, provideStickyBusProvider.get());
      BaseFragment_MembersInjector.injectAnalyticsHelper(instance,
          provideAnalyticsHelperProvider.get());
      BaseFragment_MembersInjector.injectAuthenticationManager(instance,
          provideAuthenticationManagerProvider.get());
      BaseFragment_MembersInjector.injectCrashHelper(instance, provideCrashHelperProvider.get());
      MyPlanFastPassDetailViewFragment_MembersInjector.injectTime(instance, provideTimeProvider.get());
      MyPlanFastPassDetailViewFragment_MembersInjector.injectVendomatic(instance, vendomaticProvider.get());
      MyPlanFastPassDetailViewFragment_MembersInjector.injectWaitTimesUpdateTask(instance, getWaitTimesUpdateTask());
      MyPlanFastPassDetailViewFragment_MembersInjector.injectFacilityTypes(instance, provideAllFacilityTypesProvider.get());
      // providesNetworkReachabilityHandlerProvider2 also backs the multiple-redemptions activity's
      // networkReachabilityController, under a different injector name.
      MyPlanFastPassDetailViewFragment_MembersInjector.injectReachabilityManager(instance, providesNetworkReachabilityHandlerProvider2.get());
      MyPlanFastPassDetailViewFragment_MembersInjector.injectMyPlanManager(instance, provideMyPlanManagerProvider.get());
      MyPlanFastPassDetailViewFragment_MembersInjector.injectSorter(instance, providesMyPlanSorterProvider.get());
      MyPlanFastPassDetailViewFragment_MembersInjector.injectFacilityDAO(instance, provideFacilityDAOProvider.get());
      MyPlanFastPassDetailViewFragment_MembersInjector.injectParkEntryMap(instance, provideMyPlanParkEntriesProvider.get());
      MyPlanFastPassDetailViewFragment_MembersInjector.injectViewAreaDAO(instance, getViewAreaDAO());
      MyPlanFastPassDetailViewFragment_MembersInjector.injectFacetCategoryConfig(instance, providesFacetCategoriesProvider.get());
      MyPlanFastPassDetailViewFragment_MembersInjector.injectSchedulesFilter(instance, getSchedulesFilter());
      MyPlanFastPassDetailViewFragment_MembersInjector.injectScheduleDAO(instance, getScheduleDAO());
      MyPlanFastPassDetailViewFragment_MembersInjector.injectMyPlansAnalyticsHelper(instance, provideMyPlansAnalyticsHelperProvider.get());
      MyPlanFastPassDetailViewFragment_MembersInjector.injectAcpUtils(instance, getACPUtils());
      return instance;
    }

    /**
     * Shares the sorter, time, facility DAO and My Plan manager providers with the detail view
     * fragment. Its own fields are set only after all four BaseFragment fields.
     */
    private MyPlanFastPassRedemptionFragment injectMyPlanFastPassRedemptionFragment(
        MyPlanFastPassRedemptionFragment instance) {
      BaseFragment_MembersInjector.injectBus(instance, provideStickyBusProvider.get());
      BaseFragment_MembersInjector.injectAnalyticsHelper(instance,
          provideAnalyticsHelperProvider.get());
      BaseFragment_MembersInjector.injectAuthenticationManager(instance,
          provideAuthenticationManagerProvider.get());
      BaseFragment_MembersInjector.injectCrashHelper(instance, provideCrashHelperProvider.get());
      MyPlanFastPassRedemptionFragment_MembersInjector.injectTime(instance, provideTimeProvider.get());
      MyPlanFastPassRedemptionFragment_MembersInjector.injectFacilityDAO(instance, provideFacilityDAOProvider.get());
      MyPlanFastPassRedemptionFragment_MembersInjector.injectMyPlansAnalyticsHelper(instance, provideMyPlansAnalyticsHelperProvider.get());
      MyPlanFastPassRedemptionFragment_MembersInjector.injectSorter(instance, providesMyPlanSorterProvider.get());
      MyPlanFastPassRedemptionFragment_MembersInjector.injectMyPlanManager(instance, provideMyPlanManagerProvider.get());
      // provideBarcodeImageGeneratorProvider also feeds the multiple-redemptions activity, so a
      // change to its binding shows up on both screens.
      MyPlanFastPassRedemptionFragment_MembersInjector.injectGenerator(instance, provideBarcodeImageGeneratorProvider.get());
      MyPlanFastPassRedemptionFragment_MembersInjector.injectAcpUtils(instance, getACPUtils());
      return instance;
    }
  }
}
