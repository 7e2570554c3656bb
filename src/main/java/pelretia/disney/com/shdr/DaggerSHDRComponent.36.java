package pelretia.disney.com.shdr;

import android.content.Context;
import com.evtetec.pelretia.aligator.Navigator;
import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.analytics.CrashHelper;
import com.evtetec.pelretia.commons.BaseActivity_MembersInjector;
import com.evtetec.pelretia.commons.BaseFragment_MembersInjector;
import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.facility.i18n.DisneyLocale;
import com.evtetec.pelretia.facilityui.FacilityUIComponent;
import com.evtetec.pelretia.facilityui.adapters.FinderListAdapter;
import com.evtetec.pelretia.facilityui.business.FacilityLocationRule;
import com.evtetec.pelretia.facilityui.fragments.BlockoutCalendarFragment;
import com.evtetec.pelretia.facilityui.fragments.DetailMapFragment;
import com.evtetec.pelretia.facilityui.fragments.DetailMapFragment_MembersInjector;
import com.evtetec.pelretia.facilityui.fragments.FacilityConfig;
import com.evtetec.pelretia.facilityui.fragments.FinderMapFragment;
import com.evtetec.pelretia.facilityui.fragments.FinderMapFragment_MembersInjector;
import com.evtetec.pelretia.facilityui.fragments.ParkHoursFragment;
import com.evtetec.pelretia.facilityui.fragments.ParkHoursFragment_MembersInjector;
import com.evtetec.pelretia.facilityui.fragments.ParkInfoTodayFragment;
import com.evtetec.pelretia.facilityui.fragments.detail.FinderDetailAdapter;
import com.evtetec.pelretia.facilityui.fragments.detail.FinderDetailAdapter_MembersInjector;
import com.evtetec.pelretia.facilityui.fragments.detail.FinderDetailFragment;
import com.evtetec.pelretia.facilityui.fragments.detail.FinderDetailFragment_MembersInjector;
import com.evtetec.pelretia.facilityui.fragments.detail.config.FinderDetailConfiguration;
import com.evtetec.pelretia.facilityui.fragments.finders.FinderFilterFragment;
import com.evtetec.pelretia.facilityui.fragments.finders.FinderListFragment;
import com.evtetec.pelretia.facilityui.fragments.finders.FinderListFragment_MembersInjector;
import com.evtetec.pelretia.facilityui.manager.AnnualPassBlockoutManager;
import com.evtetec.pelretia.facilityui.manager.FacetCategoryConfig;
import com.evtetec.pelretia.facilityui.manager.FacilityTypeContainer;
import com.evtetec.pelretia.facilityui.manager.FacilityUIManager;
import com.evtetec.pelretia.facilityui.manager.FinderDetailDPAUpSellManager;
import com.evtetec.pelretia.facilityui.manager.ParkHoursManager;
import com.evtetec.pelretia.facilityui.maps.FinderInfoWindowDialogFragment;
import com.evtetec.pelretia.facilityui.maps.FinderInfoWindowDialogFragment_MembersInjector;
import com.evtetec.pelretia.facilityui.maps.MapConfiguration;
import com.evtetec.pelretia.facilityui.maps.provider.BaseMapProvider;
import com.evtetec.pelretia.facilityui.model.FacilityDetailScreenConfigsWrapper;
import com.evtetec.pelretia.facilityui.model.FinderItemSorter;
import com.evtetec.pelretia.facilityui.model.ParkHourEntry;
import com.evtetec.pelretia.facilityui.model.Property;
import com.evtetec.pelretia.facilityui.model.SchedulesAndWaitTimesWrapper;
import com.evtetec.pelretia.facilityui.util.SchedulesFilter;
import com.evtetec.pelretia.facilityui.util.WaitTimesUpdateTask_Factory;
import com.evtetec.pelretia.httpclient.authentication.AuthenticationManager;
import com.evtetec.pelretia.park.AppConfiguration;
import com.evtetec.pelretia.park.ParkLibComponent;
import com.evtetec.pelretia.park.activities.InteractionMiniProgramActivity;
import com.evtetec.pelretia.park.activities.InteractionMiniProgramActivity_MembersInjector;
import com.squareup.otto.Bus;
import com.squareup.otto.StickyEventBus;

import dagger.internal.DoubleCheck;
import java.util.List;

import javax.inject.Provider;

/**
 * Component that holds the providers for the whole object graph. Every getter and injector below
 * asks one of these provider fields at call time, so each field must be assigned before any nested
 * component is created or used.
 */
public final class DaggerSHDRComponent implements SHDRComponent {

    private Provider<Bus> provideBusProvider;
    private Provider<StickyEventBus> provideStickyBusProvider;
    private Provider<AuthenticationManager> provideAuthenticationManagerProvider;
    private Provider<AnalyticsHelper> provideAnalyticsHelperProvider;
    private Provider<CrashHelper> provideCrashHelperProvider;
    private Provider<AnnualPassBlockoutManager> provideAnnualPassBlockoutManagerProvider;
    private Provider<Time> provideTimeProvider;
    private Provider<FinderDetailDPAUpSellManager> provideFinderDetailDPAUpSellManagerProvider;
    private Provider<Context> providesContextProvider;
    private Provider<AppConfiguration> providesAppConfigurationProvider;
    private Provider<List<Property>> providesPropertiesProvider;
    private Provider<List<ParkHourEntry>> provideParkHourEntriesProvider;
    private Provider<FacetCategoryConfig> providesFacetCategoriesProvider;
    private Provider<FinderDetailConfiguration> providesFinderDetailConfigurationProvider;
    private Provider<FacilityConfig> provideFacilityConfigProvider;
    private Provider<FinderItemSorter> providesFinderItemSorterProvider;
    private Provider<MapConfiguration> providesMapConstantsProvider;
    private Provider<Navigator.NavigationListener> providesNavigationListenerProvider;
    private Provider<ParkHoursManager> provideParkHoursManagerProvider;
    private Provider<FacilityLocationRule> provideFacilityLocationRuleProvider;
    private Provider<DisneyLocale> providesLocaleProvider;
    private Provider<SchedulesAndWaitTimesWrapper> providesSchedulesAndWaitTimesWrapperProvider;
    private Provider<FacilityTypeContainer> facilityTypeContainerProvider;
    private Provider<FacilityUIManager> providesFacilityManagerProvider;
    private Provider<FacilityDetailScreenConfigsWrapper> facilityDetailScreenConfigsWrapperProvider;

    /**
     * Subcomponent for the facility UI screens. As an inner class it reads the outer provider
     * fields directly, so it shares the outer graph's bindings instead of keeping copies of them.
     */
    private final class FacilityUIComponentImpl implements FacilityUIComponent {
        private WaitTimesUpdateTask_Factory waitTimesUpdateTaskProvider;

        /**
         * The constructor runs initialize() at once, so the outer provider fields must already be
         * set when this object is built.
         */
        private FacilityUIComponentImpl() {
            this.initialize();
        }

        private void initialize() {
            // The factory keeps the provider objects themselves, not their values, taken at the
            // moment this runs. If the outer fields were still null here, the factory would hold
            // nulls. The wait-times task gets the plain Bus, while the fragments below get the
            // sticky bus.
            this.waitTimesUpdateTaskProvider = WaitTimesUpdateTask_Factory.create(DaggerSHDRComponent.this.providesFacilityManagerProvider, DaggerSHDRComponent.this.provideBusProvider);
        }

        @Override
        public Time getTime() {
            return DaggerSHDRComponent.this.provideTimeProvider.get();
        }

        @Override
        public BaseMapProvider getDisneyMapProvider() {
            return DaggerSHDRComponent.this.getBaseMapProvider();
        }

        @Override
        public MapConfiguration getMapConfiguration() {
            return DaggerSHDRComponent.this.providesMapConstantsProvider.get();
        }

        @Override
        public FacilityTypeContainer getFacilityTypeContainer() {
            return DaggerSHDRComponent.this.facilityTypeContainerProvider.get();
        }

        @Override
        public FacilityConfig getFacilityConfig() {
            return DaggerSHDRComponent.this.provideFacilityConfigProvider.get();
        }

        @Override
        public void inject(DetailMapFragment detailMapFragment) {
            this.injectDetailMapFragment(detailMapFragment);
        }

        /**
         * Fills the base-fragment fields first, then the map fragment's own manager. Each value is
         * a separate provider lookup, so the order only matters if a setter reads a field set
         * earlier.
         */
        private DetailMapFragment injectDetailMapFragment(DetailMapFragment instance) {
            BaseFragment_MembersInjector.injectBus(instance, DaggerSHDRComponent.this.provideStickyBusProvider.get());
            BaseFragment_MembersInjector.injectAnalyticsHelper(instance, DaggerSHDRComponent.this.provideAnalyticsHelperProvider.get());
            BaseFragment_MembersInjector.injectAuthenticationManager(instance, DaggerSHDRComponent.this.provideAuthenticationManagerProvider.get());
            BaseFragment_MembersInjector.injectCrashHelper(instance, DaggerSHDRComponent.this.provideCrashHelperProvider.get());
            DetailMapFragment_MembersInjector.injectFacilityUIManager(instance, DaggerSHDRComponent.this.providesFacilityManagerProvider.get());
            return instance;
        }

        /**
         * Builds a new filter on every call, so each adapter injected below gets its own
         * SchedulesFilter around the current Time binding.
         */
        private SchedulesFilter getSchedulesFilter() {
            return new SchedulesFilter(DaggerSHDRComponent.this.provideTimeProvider.get());
        }

        @Override
        public void inject(FinderDetailAdapter finderDetailAdapter) {
            this.injectFinderDetailAdapter(finderDetailAdapter);
        }

        /**
         * The adapter is not a fragment, so it gets no bus, analytics, authentication or crash
         * fields. Everything it needs comes through its own injector.
         */
        private FinderDetailAdapter injectFinderDetailAdapter(FinderDetailAdapter instance) {
            FinderDetailAdapter_MembersInjector.injectProperties(instance, DaggerSHDRComponent.this.providesPropertiesProvider.get());
            FinderDetailAdapter_MembersInjector.injectTime(instance, DaggerSHDRComponent.this.provideTimeProvider.get());
            FinderDetailAdapter_MembersInjector.injectFacilityTypeContainer(instance, DaggerSHDRComponent.this.facilityTypeContainerProvider.get());
            FinderDetailAdapter_MembersInjector.injectFacetCategoryConfig(instance, DaggerSHDRComponent.this.providesFacetCategoriesProvider.get());
            FinderDetailAdapter_MembersInjector.injectFacilityLocationRule(instance, DaggerSHDRComponent.this.provideFacilityLocationRuleProvider.get());
            FinderDetailAdapter_MembersInjector.injectFinderDetailConfiguration(instance, DaggerSHDRComponent.this.providesFinderDetailConfigurationProvider.get());
            // Uses the per-call filter above rather than a provider, so two adapters never share a
            // filter instance through this path.
            FinderDetailAdapter_MembersInjector.injectSchedulesFilter(instance, this.getSchedulesFilter());
            FinderDetailAdapter_MembersInjector.injectFacilityStatusRule(instance, DaggerSHDRComponent.this.getFacilityStatusRule());
            FinderDetailAdapter_MembersInjector.injectSchedulesAndWaitTimesWrapper(instance, DaggerSHDRComponent.this.providesSchedulesAndWaitTimesWrapperProvider.get());
            FinderDetailAdapter_MembersInjector.injectAcpUtils(instance, DaggerSHDRComponent.this.getACPUtils());
            FinderDetailAdapter_MembersInjector.injectLocale(instance, DaggerSHDRComponent.this.providesLocaleProvider.get());
            return instance;
        }

        @Override
        public void inject(FinderDetailFragment finderDetailFragment) {
            this.injectFinderDetailFragment(finderDetailFragment);
        }

        /**
         * The detail fragment gets the same four base-fragment fields as the other fragments, then
         * its own fields.
         */
        private FinderDetailFragment injectFinderDetailFragment(FinderDetailFragment instance) {
            BaseFragment_MembersInjector.injectBus(instance, DaggerSHDRComponent.this.provideStickyBusProvider.get());
            BaseFragment_MembersInjector.injectAnalyticsHelper(instance, DaggerSHDRComponent.this.provideAnalyticsHelperProvider.get());
            BaseFragment_MembersInjector.injectAuthenticationManager(instance, DaggerSHDRComponent.this.provideAuthenticationManagerProvider.get());
            BaseFragment_MembersInjector.injectCrashHelper(instance, DaggerSHDRComponent.this.provideCrashHelperProvider.get());
            // Hands over a Lazy rather than the task itself. No task is built until the fragment
            // first calls get(), and later calls on the same Lazy return that first instance. Each
            // injection wraps the factory again, so separate fragments hold separate Lazy handles.
            FinderDetailFragment_MembersInjector.injectWaitTimesUpdateTaskLazy(instance, DoubleCheck.lazy(this.waitTimesUpdateTaskProvider));
            FinderDetailFragment_MembersInjector.injectFacilityDetailScreenConfigsWrapper(instance, DaggerSHDRComponent.this.facilityDetailScreenConfigsWrapperProvider.get());
            FinderDetailFragment_MembersInjector.injectTime(instance, DaggerSHDRComponent.this.provideTimeProvider.get());
            FinderDetailFragment_MembersInjector.injectFinderDetailDPAUpSellManager(instance, DaggerSHDRComponent.this.provideFinderDetailDPAUpSellManagerProvider.get());
            return instance;
        }

        @Override
        public void inject(FinderListFragment finderListFragment) {
            this.injectFinderListFragment(finderListFragment);
        }

        /**
         * Creates a fresh list adapter on each call, so every FinderListFragment injection gets
         * its own adapter rather than a shared one.
         */
        private FinderListAdapter getFinderListAdapter() {
            return new FinderListAdapter(DaggerSHDRComponent.this.providesContextProvider.get(), DaggerSHDRComponent.this.provideFacilityLocationRuleProvider.get(), DaggerSHDRComponent.this
                    .getFacilityStatusRule());
        }

        /**
         * Base-fragment fields first, then the list fragment's adapter, facility types, park
         * hours, schedule access, time and properties.
         */
        private FinderListFragment injectFinderListFragment(FinderListFragment instance) {
            BaseFragment_MembersInjector.injectBus(instance, DaggerSHDRComponent.this.provideStickyBusProvider.get());
            BaseFragment_MembersInjector.injectAnalyticsHelper(instance, DaggerSHDRComponent.this.provideAnalyticsHelperProvider.get());
            BaseFragment_MembersInjector.injectAuthenticationManager(instance, DaggerSHDRComponent.this.provideAuthenticationManagerProvider.get());
            BaseFragment_MembersInjector.injectCrashHelper(instance, DaggerSHDRComponent.this.provideCrashHelperProvider.get());
            // The adapter is built here at injection time, so its context, location rule and
            // status rule are read now, not when the list is first shown.
            FinderListFragment_MembersInjector.injectFinderListAdapter(instance, this.getFinderListAdapter());
            FinderListFragment_MembersInjector.injectFacilityTypeContainer(instance, DaggerSHDRComponent.this.facilityTypeContainerProvider.get());
            FinderListFragment_MembersInjector.injectParkHours(instance, DaggerSHDRComponent.this.provideParkHourEntriesProvider.get());
            FinderListFragment_MembersInjector.injectScheduleDAO(instance, DaggerSHDRComponent.this.getScheduleDAO());
            FinderListFragment_MembersInjector.injectTime(instance, DaggerSHDRComponent.this.provideTimeProvider.get());
            FinderListFragment_MembersInjector.injectProperties(instance, DaggerSHDRComponent.this.providesPropertiesProvider.get());
            return instance;
        }

        @Override
        public void inject(ParkHoursFragment parkHoursFragment) {
            this.injectParkHoursFragment(parkHoursFragment);
        }

        /**
         * The park-hours fragment gets its facility manager lazily but all its other fields
         * eagerly.
         */
        private ParkHoursFragment injectParkHoursFragment(ParkHoursFragment instance) {
            BaseFragment_MembersInjector.injectBus(instance, DaggerSHDRComponent.this.provideStickyBusProvider.get());
            BaseFragment_MembersInjector.injectAnalyticsHelper(instance, DaggerSHDRComponent.this.provideAnalyticsHelperProvider.get());
            BaseFragment_MembersInjector.injectAuthenticationManager(instance, DaggerSHDRComponent.this.provideAuthenticationManagerProvider.get());
            BaseFragment_MembersInjector.injectCrashHelper(instance, DaggerSHDRComponent.this.provideCrashHelperProvider.get());
            ParkHoursFragment_MembersInjector.injectParkHoursManager(instance, DaggerSHDRComponent.this.provideParkHoursManagerProvider.get());
            ParkHoursFragment_MembersInjector.injectAnnualPassBlockoutManager(instance,
                    DaggerSHDRComponent.this.provideAnnualPassBlockoutManagerProvider.get());
            ParkHoursFragment_MembersInjector.injectTime(instance, DaggerSHDRComponent.this.provideTimeProvider.get());
            // Wrapping the provider in a Lazy defers resolving the facility manager until the
            // fragment first asks for it. After that the fragment keeps getting the same instance
            // from this handle.
            ParkHoursFragment_MembersInjector.injectFacilityManagerLazy(instance, DoubleCheck.lazy(DaggerSHDRComponent.this.providesFacilityManagerProvider));
            ParkHoursFragment_MembersInjector.injectFacilityConfig(instance, DaggerSHDRComponent.this.provideFacilityConfigProvider.get());
            return instance;
        }

        @Override
        public void inject(FinderInfoWindowDialogFragment finderInfoWindowDialogFragment) {
            this.injectFinderInfoWindowDialogFragment(finderInfoWindowDialogFragment);
        }

        /**
         * This dialog gets no bus, authentication or crash fields, only analytics and its own
         * fields. Code that uses the base-fragment fields must not assume they are set here.
         */
        private FinderInfoWindowDialogFragment injectFinderInfoWindowDialogFragment(FinderInfoWindowDialogFragment instance) {
            FinderInfoWindowDialogFragment_MembersInjector.injectAnalyticsHelper(instance, DaggerSHDRComponent.this.provideAnalyticsHelperProvider.get());
            FinderInfoWindowDialogFragment_MembersInjector.injectTime(instance, DaggerSHDRComponent.this.provideTimeProvider.get());
            FinderInfoWindowDialogFragment_MembersInjector.injectFacetCategoryConfig(instance, DaggerSHDRComponent.this.providesFacetCategoriesProvider.get());
            FinderInfoWindowDialogFragment_MembersInjector.injectFacilityLocationRule(instance, DaggerSHDRComponent.this.provideFacilityLocationRuleProvider.get());
            FinderInfoWindowDialogFragment_MembersInjector.injectFacilityStatusRule(instance, DaggerSHDRComponent.this.getFacilityStatusRule());
            FinderInfoWindowDialogFragment_MembersInjector.injectProperties(instance, DaggerSHDRComponent.this.providesPropertiesProvider.get());
            // The sorter is resolved on first use through the Lazy and then reused for the life of
            // this dialog's handle.
            FinderInfoWindowDialogFragment_MembersInjector.injectSorterLazy(instance, DoubleCheck.lazy(DaggerSHDRComponent.this.providesFinderItemSorterProvider));
            FinderInfoWindowDialogFragment_MembersInjector.injectFacilityConfig(instance, DaggerSHDRComponent.this.provideFacilityConfigProvider.get());
            FinderInfoWindowDialogFragment_MembersInjector.injectFacilityUIManager(instance, DaggerSHDRComponent.this.providesFacilityManagerProvider.get());
            return instance;
        }

        @Override
        public void inject(FinderMapFragment finderMapFragment) {
            this.injectFinderMapFragment(finderMapFragment);
        }

        private FinderMapFragment injectFinderMapFragment(FinderMapFragment instance) {
            BaseFragment_MembersInjector.injectBus(instance, DaggerSHDRComponent.this.provideStickyBusProvider.get());
            BaseFragment_MembersInjector.injectAnalyticsHelper(instance, DaggerSHDRComponent.this.provideAnalyticsHelperProvider.get());
            BaseFragment_MembersInjector.injectAuthenticationManager(instance, DaggerSHDRComponent.this.provideAuthenticationManagerProvider.get());
            BaseFragment_MembersInjector.injectCrashHelper(instance, DaggerSHDRComponent.this.provideCrashHelperProvider.get());
            FinderMapFragment_MembersInjector.injectFacetCategoryConfig(instance, DaggerSHDRComponent.this.providesFacetCategoriesProvider.get());
            FinderMapFragment_MembersInjector.injectTime(instance, DaggerSHDRComponent.this.provideTimeProvider.get());
            FinderMapFragment_MembersInjector.injectFacilityLocationRule(instance, DaggerSHDRComponent.this.provideFacilityLocationRuleProvider.get());
            FinderMapFragment_MembersInjector.injectFacilityStatusRule(instance, DaggerSHDRComponent.this.getFacilityStatusRule());
            FinderMapFragment_MembersInjector.injectParkHours(instance, DaggerSHDRComponent.this.provideParkHourEntriesProvider.get());
            FinderMapFragment_MembersInjector.injectScheduleDAO(instance, DaggerSHDRComponent.this.getScheduleDAO());
            FinderMapFragment_MembersInjector.injectFacilityConfig(instance, DaggerSHDRComponent.this.provideFacilityConfigProvider.get());
            FinderMapFragment_MembersInjector.injectSchedulesAndWaitTimesWrapper(instance, DaggerSHDRComponent.this.providesSchedulesAndWaitTimesWrapperProvider.get());

            return instance;
        }

        /**
         * These three injectors forward to the outer component instead of a local helper, so their
         * fields are chosen by the outer component's bindings, not by this subcomponent.
         */
        @Override
        public void inject(FinderFilterFragment finderFilterFragment) {
            DaggerSHDRComponent.this.injectFinderFilterFragment(finderFilterFragment);
        }

        @Override
        public void inject(ParkInfoTodayFragment parkInfoTodayFragment) {
            DaggerSHDRComponent.this.injectParkInfoTodayFragment(parkInfoTodayFragment);
        }

        @Override
        public void inject(BlockoutCalendarFragment blockoutCalendarFragment) {
            DaggerSHDRComponent.this.injectBlockoutCalendarFragment(blockoutCalendarFragment);
        }
    }

    /**
     * Subcomponent for the park library screens. Like the facility UI one, it reads the outer
     * provider fields directly.
     */
    private final class ParkLibComponentImpl implements ParkLibComponent {

        /**
         * Fills the base-activity fields first (sticky bus, authentication, navigation listener,
         * analytics, crash helper), then the activity's own utilities and app configuration.
         * Returns the same instance it was given.
         */
        private InteractionMiniProgramActivity injectInteractionMiniProgramActivity(
                InteractionMiniProgramActivity interactionMiniProgramActivity) {
            BaseActivity_MembersInjector.injectBus(interactionMiniProgramActivity, (StickyEventBus)DaggerSHDRComponent.this.provideStickyBusProvider.get());
            BaseActivity_MembersInjector.injectAuthenticationManager(interactionMiniProgramActivity, (AuthenticationManager)DaggerSHDRComponent.this.provideAuthenticationManagerProvider.get());
            BaseActivity_MembersInjector.injectNavigationListener(interactionMiniProgramActivity, (Navigator.NavigationListener)DaggerSHDRComponent.this.providesNavigationListenerProvider.get());
            BaseActivity_MembersInjector.injectAnalyticsHelper(interactionMiniProgramActivity, (AnalyticsHelper)DaggerSHDRComponent.this.provideAnalyticsHelperProvider.get());
            BaseActivity_MembersInjector.injectCrashHelper(interactionMiniProgramActivity, (CrashHelper)DaggerSHDRComponent.this.provideCrashHelperProvider.get());
            InteractionMiniProgramActivity_MembersInjector.injectAcpUtils(interactionMiniProgramActivity, DaggerSHDRComponent.this.getACPUtils());
            InteractionMiniProgramActivity_MembersInjector.injectAppConfig(interactionMiniProgramActivity, DaggerSHDRComponent.this.providesAppConfigurationProvider.get());
            return interactionMiniProgramActivity;
        }
    }
}
