package pelretia.disney.com.shdr;
import com.evtetec.shdr.support_lib.acp.ACPUtils_Factory;
import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.analytics.CrashHelper;
import com.evtetec.pelretia.base_payment_lib.dynamic_payment_methods.PaymentMethodsApiClientImpl_Factory;
import com.evtetec.pelretia.base_payment_lib.dynamic_payment_methods.PaymentMethodsManagerImpl_Factory;
import com.evtetec.pelretia.commons.CommonsEnvironment;
import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.dated_ticket_sales_ui.checkout.manager.DatedTicketSalesCheckoutManager;
import com.evtetec.pelretia.dated_ticket_sales_ui.checkout.manager.DatedTicketSalesCheckoutManagerImpl_Creator_Factory;
import com.evtetec.pelretia.dated_ticket_sales_ui.checkout.manager.DatedTicketSalesCheckoutManagerImpl_Factory;
import com.evtetec.pelretia.dated_ticket_sales_ui.di.DatedTicketSalesUIModule_ProvideDatedTicketSalesCheckoutManagerFactory;
import com.evtetec.pelretia.dated_ticket_sales_ui.di.DatedTicketSalesUIModule_ProvideDatedTicketSalesFragmentManagerFactory;
import com.evtetec.pelretia.dated_ticket_sales_ui.product.manager.DatedTicketSalesFragmentDataManager;
import com.evtetec.pelretia.dated_ticket_sales_ui.product.manager.DatedTicketSalesFragmentDataManagerImpl_Factory;
import com.evtetec.pelretia.dlr.fastpass_lib.DLRFastPassUIModule_ProvideAllDLRFacilityTypesFactory;
import com.evtetec.pelretia.dlr.fastpass_lib.DLRFastPassUIModule_ProvideAssignFriendActivityClassFactory;
import com.evtetec.pelretia.dlr.fastpass_lib.DLRFastPassUIModule_ProvideChoosePartyAnalyticsHelperFactory;
import com.evtetec.pelretia.dlr.fastpass_lib.DLRFastPassUIModule_ProvideFastPassFriendManagerFactory;
import com.evtetec.pelretia.dlr.fastpass_lib.DLRFastPassUIModule_ProvideFastPassIntentProviderFactory;
import com.evtetec.pelretia.dlr.fastpass_lib.DLRFastPassUIModule_ProvideFastPassManagerFactory;
import com.evtetec.pelretia.dlr.fastpass_lib.DLRFastPassUIModule_ProvideFastPassParkHoursExtraInformationFactory;
import com.evtetec.pelretia.dlr.fastpass_lib.DLRFastPassUIModule_ProvideFastPassParkHoursManagerFactory;
import com.evtetec.pelretia.dlr.fastpass_lib.DLRFastPassUIModule_ProvideFastPassResolveConflictsAnalyticsHelperFactory;
import com.evtetec.pelretia.dlr.fastpass_lib.DLRFastPassUIModule_ProvideIFriendApiClientFactory;
import com.evtetec.pelretia.dlr.fastpass_lib.DLRFastPassUIModule_ProvideParkHoursApiClientFactory;
import com.evtetec.pelretia.dlr.fastpass_lib.DLRFastPassUIModule_ProvideParkSectionsFactory;
import com.evtetec.pelretia.dlr.fastpass_lib.DLRFastPassUIModule_ProvidesDLRFastPassSingleActionManagerFactory;
import com.evtetec.pelretia.dlr.fastpass_lib.common.manager.DLRFastPassManagerImpl_Factory;
import com.evtetec.pelretia.dlr.fastpass_lib.common.service.DLRFastPassEnvironment;
import com.evtetec.pelretia.dlr.fastpass_lib.common.service.DLRFastPassFriendApiClientImpl;
import com.evtetec.pelretia.dlr.fastpass_lib.common.service.DLRFastPassFriendApiClientImpl_Factory;
import com.evtetec.pelretia.dlr.fastpass_lib.common.service.DLRFastPassParkHoursApiClientImpl_Factory;
import com.evtetec.pelretia.dlr.fastpass_lib.core_fp.PremiumUpsellExperiencesManager;
import com.evtetec.pelretia.facialpass.di.FacialPassModule_ProvideFacialPassApiClientFactory;
import com.evtetec.pelretia.facialpass.di.FacialPassModule_ProvideFacialPassManagerFactory;
import com.evtetec.pelretia.facialpass.service.FacialPassEnvironment;
import com.evtetec.pelretia.facialpass.service.business.FacialPassApiClient;
import com.evtetec.pelretia.facialpass.service.business.FacialPassApiClientImpl_Factory;
import com.evtetec.pelretia.facialpass.service.manager.FacialPassManager;
import com.evtetec.pelretia.facialpass.service.manager.FacialPassManagerImpl_Factory;
import com.evtetec.pelretia.facilityui.manager.AnnualPassBlockoutManager;
import com.evtetec.pelretia.facilityui.manager.FacilityTypeContainer;
import com.evtetec.pelretia.facilityui.model.DLRFacilityType;
import com.evtetec.pelretia.fastpassui.commons.analytics.add_guest.FastPassAddAGuestAnalytics;
import com.evtetec.pelretia.fastpassui.commons.analytics.add_guest.FastPassAddAGuestAnalytics_Factory;
import com.evtetec.pelretia.fastpassui.commons.analytics.choose_party.FastPassChoosePartyAnalyticsHelper;
import com.evtetec.pelretia.fastpassui.commons.analytics.detail_view.FastPassDetailViewAnalyticsHelper;
import com.evtetec.pelretia.fastpassui.commons.analytics.detail_view.FastPassDetailViewAnalyticsHelper_Factory;
import com.evtetec.pelretia.fastpassui.commons.analytics.landing.FastPassLandingAnalyticsHelper;
import com.evtetec.pelretia.fastpassui.commons.analytics.landing.FastPassLandingAnalyticsHelper_Factory;
import com.evtetec.pelretia.fastpassui.commons.analytics.review_and_confirm.FastPassReviewAndConfirmAnalyticsHelper;
import com.evtetec.pelretia.fastpassui.commons.analytics.review_and_confirm.FastPassReviewAndConfirmAnalyticsHelper_Factory;
import com.evtetec.pelretia.fastpassui.commons.analytics.review_and_confirm.FastPassReviewAndConfirmSummaryAnalyticHelper;
import com.evtetec.pelretia.fastpassui.commons.analytics.review_and_confirm.FastPassReviewAndConfirmSummaryAnalyticHelper_Factory;
import com.evtetec.pelretia.fastpassui.commons.analytics.time_and_experiences.FastPassTimeAndExperiencesAnalyticsHelper;
import com.evtetec.pelretia.fastpassui.commons.analytics.time_and_experiences.FastPassTimeAndExperiencesAnalyticsHelper_Factory;
import com.evtetec.pelretia.fastpassui.commons.manager.FastPassFriendManagerImpl_Factory;
import com.evtetec.pelretia.fastpassui.commons.manager.FastPassParkHoursManagerImpl;
import com.evtetec.pelretia.fastpassui.commons.manager.FastPassParkHoursManagerImpl_Factory;
import com.evtetec.pelretia.guestphotolib.di.GuestPhotoUIModule_ProvideGuestPhotoAnalyticsHelperFactory;
import com.evtetec.pelretia.guestphotolib.di.GuestPhotoUIModule_ProvideGuestPhotoApiClientFactory;
import com.evtetec.pelretia.guestphotolib.di.GuestPhotoUIModule_ProvideGuestPhotoManagerFactory;
import com.evtetec.pelretia.guestphotolib.di.GuestPhotoUIModule_ProvidesGuestPhotoNetworkReachabilityManagerFactory;
import com.evtetec.pelretia.guestphotolib.manager.GuestPhotoManagerImpl_Factory;
import com.evtetec.pelretia.guestphotolib.services.GuestPhotoApiClientImpl_Factory;
import com.evtetec.pelretia.harmony_ui.create_party.manager.HarmonyProfileManagerImpl_Factory;
import com.evtetec.pelretia.harmony_ui.di.HarmonyUIModule_ProvideFastPassProfileManagerFactory;
import com.evtetec.pelretia.harmony_ui.di.HarmonyUIModule_ProviderHarmonyApiClientFactory;
import com.evtetec.pelretia.harmony_ui.di.HarmonyUIModule_ProviderHarmonyManagerFactory;
import com.evtetec.pelretia.harmony_ui.di.HarmonyUIModule_ProvidesDLRFastPassSingleActionManagerFactory;
import com.evtetec.pelretia.harmony_ui.di.HarmonyUIModule_ProvidesNetworkReachabilityHandlerFactory;
import com.evtetec.pelretia.harmony_ui.di.HarmonyUIModule_ProvidesSHDRCoreFastPassSorterFactory;
import com.evtetec.pelretia.harmony_ui.service.business.HarmonyApiClientImpl_Factory;
import com.evtetec.pelretia.harmony_ui.service.manager.HarmonyManagerImpl_Factory;
import com.evtetec.pelretia.httpclient.BulkHttpApiClient;
import com.evtetec.pelretia.httpclient.OAuthApiClient_Factory;
import com.evtetec.pelretia.httpclient.authentication.AuthenticationManager;
import com.evtetec.pelretia.hybrid_framework.di.HybridModule_ProvideHybridActionsFactory;
import com.evtetec.pelretia.message_center.di.MessageCenterModule_ProvideMessageApiClientFactory;
import com.evtetec.pelretia.message_center.di.MessageCenterModule_ProvideMessageCenterManagerFactory;
import com.evtetec.pelretia.message_center.service.business.MessageApiClientImpl_Factory;
import com.evtetec.pelretia.message_center.service.manager.MessageCenterManagerImpl_Factory;
import com.evtetec.pelretia.myplanlib.MyPlanUIModule_ProvideBlockoutManagerFactory;
import com.evtetec.pelretia.myplanlib.MyPlanUIModule_ProvidesDLRFastPassSingleActionManagerFactory;
import com.evtetec.pelretia.myplanlib.MyPlanUIModule_ProvidesNetworkReachabilityHandlerFactory;
import com.evtetec.pelretia.myplanlib.models.ticketpass.manager.BlockoutManager;
import com.evtetec.pelretia.myplanlib.models.ticketpass.manager.BlockoutManagerImpl_Factory;
import com.evtetec.pelretia.payment_ui_lib.di.PaymentModule;
import com.evtetec.pelretia.shdr.fastpass_lib.SHDRFastPassUIModule_ProvideDLRFastPassManagerFactory;
import com.evtetec.pelretia.shdr.fastpass_lib.SHDRFastPassUIModule_ProvideDPACoreManagerFactory;
import com.evtetec.pelretia.shdr.fastpass_lib.SHDRFastPassUIModule_ProvideFastPassProfileManagerFactory;
import com.evtetec.pelretia.shdr.fastpass_lib.SHDRFastPassUIModule_ProvideSHDRFastPassAnalyticsHelperFactory;
import com.evtetec.pelretia.shdr.fastpass_lib.SHDRFastPassUIModule_ProvideSHDRFastPassApiClientFactory;
import com.evtetec.pelretia.shdr.fastpass_lib.SHDRFastPassUIModule_ProvideSHDRPremiumOfferCorePropertiesManagerFactory;
import com.evtetec.pelretia.shdr.fastpass_lib.SHDRFastPassUIModule_ProvidesDLRFeatureToggleFactory;
import com.evtetec.pelretia.shdr.fastpass_lib.common.manager.SHDRFastPassManager;
import com.evtetec.pelretia.shdr.fastpass_lib.common.manager.SHDRFastPassManagerImpl_Factory;
import com.evtetec.pelretia.shdr.fastpass_lib.common.manager.SHDRFastPassProfileManagerImpl_Factory;
import com.evtetec.pelretia.shdr.fastpass_lib.common.service.SHDRFastPassApiClientImpl_Factory;
import com.evtetec.pelretia.shdr.fastpass_lib.core_fp.SHDRPremiumOfferPropertiesUtils_Factory;
import com.evtetec.pelretia.ticket_sales_tos_lib.business.product.lexvasapi.LexAssemblerApiClient_Factory;
import com.evtetec.pelretia.ticketsandpasses.linking.di.EntitlementLinkingModule_ProvideAPCommerceLocalContextFactory;
import com.evtetec.pelretia.ticketsandpasses.linking.di.EntitlementLinkingModule_ProvideLinkManagerFactory;
import com.evtetec.pelretia.ticketsandpasses.linking.di.EntitlementLinkingModule_ProvideTicketsAndPassesApiClientFactory;
import com.evtetec.pelretia.ticketsandpasses.linking.di.EntitlementLinkingModule_ProvideTicketsAndPassesTmsApiClientFactory;
import com.evtetec.pelretia.ticketsandpasses.linking.mocks.EntitlementLinkingLocalContext;
import com.evtetec.pelretia.ticketsandpasses.service.api.TicketsAndPassesApiClientImpl_Factory;
import com.evtetec.pelretia.ticketsandpasses.service.api.tms.TicketsAndPassesTmsApiClientImpl_Factory;
import com.squareup.otto.Bus;

import dagger.internal.DoubleCheck;
import java.util.List;

import javax.inject.Provider;
import pelretia.disney.com.shdr.dashboard.DashboardConfigurationModule;
import pelretia.disney.com.shdr.dashboard.DashboardConfigurationModule_ProvideSplashNavigationEntryFactory;

/**
 * Holds the providers for this component. A provider wrapped in DoubleCheck returns the same
 * instance on every get() once it has built it, so that object is shared for the life of this
 * component instance, not the whole process. An unwrapped *_Factory builds a new object on each
 * get().
 */
public final class DaggerSHDRComponent implements SHDRComponent {
    private DashboardConfigurationModule dashboardConfigurationModule;

    /**
     * One OAuthApiClient_Factory is handed to most API client factories below. It is not
     * DoubleCheck-wrapped, so each client that asks for it gets its own OAuth client.
     */
    private OAuthApiClient_Factory oAuthApiClientProvider;
    private ACPUtils_Factory aCPUtilsProvider;
    private LexAssemblerApiClient_Factory lexAssemblerApiClientProvider;
    private DatedTicketSalesCheckoutManagerImpl_Creator_Factory creatorProvider;
    private DatedTicketSalesCheckoutManagerImpl_Factory datedTicketSalesCheckoutManagerImplProvider;
    private Provider<DatedTicketSalesCheckoutManager> provideDatedTicketSalesCheckoutManagerProvider;
    private DatedTicketSalesFragmentDataManagerImpl_Factory datedTicketSalesFragmentDataManagerImplProvider;
    private Provider<DatedTicketSalesFragmentDataManager> provideDatedTicketSalesFragmentManagerProvider;
    private PaymentMethodsApiClientImpl_Factory paymentMethodsApiClientImplProvider;
    private PaymentMethodsManagerImpl_Factory paymentMethodsManagerImplProvider;
    private PaymentModule paymentModule;
    private Provider<BulkHttpApiClient> provideBulkHttpClientAdapterProvider;
    private Provider<Time> provideTimeProvider;
    private Provider<List<DLRFacilityType>> provideAllDLRFacilityTypesProvider;
    private Provider<FacilityTypeContainer> facilityTypeContainerProvider;
    private Provider<AuthenticationManager> provideAuthenticationManagerProvider;
    private Provider<Bus> provideBusProvider;
    private Provider<CrashHelper> provideCrashHelperProvider;

    private Provider<CommonsEnvironment> provideCommonsEnvironmentProvider;
    private MessageApiClientImpl_Factory messageApiClientImplProvider;
    private MessageCenterManagerImpl_Factory messageCenterManagerImplProvider;

    private Provider<EntitlementLinkingLocalContext> provideAPCommerceLocalContextProvider;
    private GuestPhotoApiClientImpl_Factory guestPhotoApiClientImplProvider;
    private GuestPhotoManagerImpl_Factory guestPhotoManagerImplProvider;

    private Provider<DLRFastPassEnvironment> provideDLRFastPassEnvironmentProvider;
    private DLRFastPassManagerImpl_Factory dLRFastPassManagerImplProvider;
    private DLRFastPassParkHoursApiClientImpl_Factory dLRFastPassParkHoursApiClientImplProvider;
    private Provider<FastPassParkHoursManagerImpl> fastPassParkHoursManagerImplProvider;
    private Provider<DLRFastPassFriendApiClientImpl> dLRFastPassFriendApiClientImplProvider;
    private FastPassFriendManagerImpl_Factory fastPassFriendManagerImplProvider;

    private Provider<FastPassAddAGuestAnalytics> fastPassAddAGuestAnalyticsProvider;

    private Provider<FastPassLandingAnalyticsHelper> fastPassLandingAnalyticsHelperProvider;
    private Provider<FastPassDetailViewAnalyticsHelper> fastPassDetailViewAnalyticsHelperProvider;
    private Provider<FastPassChoosePartyAnalyticsHelper> provideChoosePartyAnalyticsHelperProvider;
    /**
     * Raw Class type: the binding hands out a class object rather than an instance.
     */
    private Provider<Class> provideAssignFriendActivityClassProvider;
    private Provider<FastPassTimeAndExperiencesAnalyticsHelper> fastPassTimeAndExperiencesAnalyticsHelperProvider;
    private Provider<FastPassReviewAndConfirmAnalyticsHelper> fastPassReviewAndConfirmAnalyticsHelperProvider;
    private Provider<FastPassReviewAndConfirmSummaryAnalyticHelper> fastPassReviewAndConfirmSummaryAnalyticHelperProvider;

    private Provider<AnalyticsHelper> provideAnalyticsHelperProvider;

    private Provider<PremiumUpsellExperiencesManager> provideDPACoreManagerProvider;
    private Provider<SHDRFastPassManager> provideDLRFastPassManagerProvider2;

    private Provider<AnnualPassBlockoutManager> provideAnnualPassBlockoutManagerProvider;
    private BlockoutManagerImpl_Factory blockoutManagerImplProvider;
    private Provider<BlockoutManager> provideBlockoutManagerProvider;

    private Provider<FacialPassEnvironment> provideFacialPassEnvironmentProvider;
    private FacialPassApiClientImpl_Factory facialPassApiClientImplProvider;
    private Provider<FacialPassApiClient> provideFacialPassApiClientProvider;
    private FacialPassManagerImpl_Factory facialPassManagerImplProvider;
    private Provider<FacialPassManager> provideFacialPassManagerProvider;

    private HarmonyApiClientImpl_Factory harmonyApiClientImplProvider;
    private HarmonyManagerImpl_Factory harmonyManagerImplProvider;
    private Provider<com.evtetec.pelretia.harmony_ui.create_party.common.NetworkConnectMonitor> networkConnectMonitorProvider2;
    private HarmonyProfileManagerImpl_Factory harmonyProfileManagerImplProvider;

    /**
     * Builds one block of the component's providers from the builder's module instances.
     * Statements run in dependency order: a factory's create() keeps the provider reference it is
     * given, so each field must be assigned before any line that passes it. A field still null at
     * that point stays null inside the factory and fails only on a later get(). Fields read here
     * but not assigned here must already be set before this method runs.
     */
    private void initialize5(final Builder builder) {
        // The impl factory is unscoped, so each get() builds a new checkout manager impl. Sharing
        // happens only through the scoped module binding on the next line.
        this.datedTicketSalesCheckoutManagerImplProvider = DatedTicketSalesCheckoutManagerImpl_Factory.create(this.creatorProvider, this.tosApiSessionStoreProvider, this.provideCrashHelperProvider );

        // Pattern used throughout: the module method receives the proxy factory and the impl
        // provider. DoubleCheck makes the module run once, so all injection sites share whatever
        // it returns.
        this.provideDatedTicketSalesCheckoutManagerProvider = DoubleCheck.provider(DatedTicketSalesUIModule_ProvideDatedTicketSalesCheckoutManagerFactory.create(builder.datedTicketSalesUIModule, this.provideProxyFactoryProvider, this.datedTicketSalesCheckoutManagerImplProvider));
        this.lexAssemblerApiClientProvider = LexAssemblerApiClient_Factory.create(this.oAuthApiClientProvider, this.provideTosEnvironmentProvider);
        this.datedTicketSalesFragmentDataManagerImplProvider = DatedTicketSalesFragmentDataManagerImpl_Factory.create(this.provideRemoteConfigApiClientProvider, this.lexAssemblerApiClientProvider, this.provideCrashHelperProvider);
        this.provideDatedTicketSalesFragmentManagerProvider = DoubleCheck.provider(DatedTicketSalesUIModule_ProvideDatedTicketSalesFragmentManagerFactory.create(builder.datedTicketSalesUIModule, this.provideProxyFactoryProvider, this.datedTicketSalesFragmentDataManagerImplProvider));
        this.providesPaymentMethodEnvProvider = DoubleCheck.provider(SHDRModule_ProvidesPaymentMethodEnvFactory.create(builder.sHDRModule, this.provideSettingsProvider));
        this.paymentMethodsApiClientImplProvider = PaymentMethodsApiClientImpl_Factory.create(this.oAuthApiClientProvider, this.providesPaymentMethodEnvProvider);
        this.providePaymentMethodsProvider = DoubleCheck.provider(SHDRModule_ProvidePaymentMethodsFactory.create(builder.sHDRModule, this.provideProxyFactoryProvider, this.paymentMethodsApiClientImplProvider));
        this.paymentMethodsManagerImplProvider = PaymentMethodsManagerImpl_Factory.create(this.providePaymentMethodsProvider);
        this.providePaymentMethodsManagerProvider = DoubleCheck.provider(SHDRModule_ProvidePaymentMethodsManagerFactory.create(builder.sHDRModule, this.provideProxyFactoryProvider, this.paymentMethodsManagerImplProvider));
        this.provideTicketsAndPassesLinkingConfigurationProvider = DoubleCheck.provider(SHDRModule_ProvideTicketsAndPassesLinkingConfigurationFactory.create(builder.sHDRModule, this.sHDRConfigProvider));
        this.provideGuestPhotoEnvironmentProvider = DoubleCheck.provider(SHDRModule_ProvideGuestPhotoEnvironmentFactory.create(builder.sHDRModule, this.provideSettingsProvider));
        this.guestPhotoApiClientImplProvider = GuestPhotoApiClientImpl_Factory.create(this.oAuthApiClientProvider, this.provideGuestPhotoEnvironmentProvider);
        this.provideGuestPhotoApiClientProvider = DoubleCheck.provider(GuestPhotoUIModule_ProvideGuestPhotoApiClientFactory.create(builder.guestPhotoUIModule, this.provideProxyFactoryProvider, this.guestPhotoApiClientImplProvider));
        this.guestPhotoManagerImplProvider = GuestPhotoManagerImpl_Factory.create(this.provideGuestPhotoApiClientProvider);
        this.provideGuestPhotoManagerProvider = DoubleCheck.provider(GuestPhotoUIModule_ProvideGuestPhotoManagerFactory.create(builder.guestPhotoUIModule, this.provideProxyFactoryProvider, this.guestPhotoManagerImplProvider));
        this.provideTicketsAndPassesEnvironmentProvider = DoubleCheck.provider(SHDRModule_ProvideTicketsAndPassesEnvironmentFactory.create(builder.sHDRModule, this.provideSettingsProvider));
        // Argument order must match the create() signature. Swapping two providers of the same
        // type would still compile but inject the wrong object.
        this.ticketsAndPassesApiClientImplProvider = TicketsAndPassesApiClientImpl_Factory.create(this.oAuthApiClientProvider, this.provideBulkHttpClientAdapterProvider, this.provideTicketsAndPassesEnvironmentProvider);
        this.provideTicketsAndPassesApiClientProvider = DoubleCheck.provider(EntitlementLinkingModule_ProvideTicketsAndPassesApiClientFactory.create(builder.entitlementLinkingModule, this.provideProxyFactoryProvider, this.ticketsAndPassesApiClientImplProvider));
        this.provideAPCommerceLocalContextProvider = DoubleCheck.provider(EntitlementLinkingModule_ProvideAPCommerceLocalContextFactory.create(builder.entitlementLinkingModule, this.providesContextProvider, this.provideTicketsAndPassesLinkingConfigurationProvider, this.provideGsonProvider));
        this.ticketsAndPassesTmsApiClientImplProvider = TicketsAndPassesTmsApiClientImpl_Factory.create(this.oAuthApiClientProvider, this.provideTicketsAndPassesEnvironmentProvider);
        this.provideTicketsAndPassesTmsApiClientProvider = DoubleCheck.provider(EntitlementLinkingModule_ProvideTicketsAndPassesTmsApiClientFactory.create(builder.entitlementLinkingModule, this.provideProxyFactoryProvider,
            this.provideTicketsAndPassesLinkingConfigurationProvider, this.provideAPCommerceLocalContextProvider, this.ticketsAndPassesTmsApiClientImplProvider));
        this.provideLinkManagerProvider = DoubleCheck.provider(EntitlementLinkingModule_ProvideLinkManagerFactory.create(builder.entitlementLinkingModule, this.provideProxyFactoryProvider,
            this.provideTicketsAndPassesLinkingConfigurationProvider, this.provideTicketsAndPassesApiClientProvider, this.provideTicketsAndPassesTmsApiClientProvider, this.provideReachabilityMonitorProvider));

        this.dLRFastPassManagerImplProvider = DLRFastPassManagerImpl_Factory.create(provideFastPassApiClientProvider, provideFriendsAndFamilyApiClientProvider,
            provideFastPassMyPlanApiClientProvider, provideFacilityDAOProvider, facilityTypeContainerProvider, provideAuthenticationManagerProvider, provideUserApiClientProvider,
            viewAreaDAOProvider, provideParkEntriesProvider, providesFacetCategoriesProvider, provideTimeProvider, providesFastPassEnvironmentProvider, provideBusProvider, providesContextProvider, providesFastPassSorterProvider);
        this.provideFastPassManagerProvider = DoubleCheck.provider(DLRFastPassUIModule_ProvideFastPassManagerFactory.create(builder.dLRFastPassUIModule, this.provideProxyFactoryProvider, this.dLRFastPassManagerImplProvider));
        this.provideSHDRFastPassNavigationEntriesProvider = DoubleCheck.provider(FastPassModule_ProvideSHDRFastPassNavigationEntriesProviderFactory.create(builder.fastPassModule, this.providesContextProvider, this.providesNavigationEntriesProvider));
        this.provideFastPassIntentProvider = DoubleCheck.provider(DLRFastPassUIModule_ProvideFastPassIntentProviderFactory.create(builder.dLRFastPassUIModule, provideSHDRFastPassNavigationEntriesProvider));
        this.fastPassLandingAnalyticsHelperProvider = DoubleCheck.provider(FastPassLandingAnalyticsHelper_Factory.create(provideAnalyticsHelperProvider, provideTimeProvider));
        this.fastPassDetailViewAnalyticsHelperProvider = DoubleCheck.provider(FastPassDetailViewAnalyticsHelper_Factory.create(provideAnalyticsHelperProvider, provideTimeProvider));
        this.provideChoosePartyAnalyticsHelperProvider = DoubleCheck.provider(DLRFastPassUIModule_ProvideChoosePartyAnalyticsHelperFactory.create(builder.dLRFastPassUIModule, provideAnalyticsHelperProvider, provideTimeProvider));
        this.provideAssignFriendActivityClassProvider = DoubleCheck.provider(DLRFastPassUIModule_ProvideAssignFriendActivityClassFactory.create(builder.dLRFastPassUIModule));
        this.provideFastPassResolveConflictsAnalyticsHelperProvider = DoubleCheck.provider(DLRFastPassUIModule_ProvideFastPassResolveConflictsAnalyticsHelperFactory.create(builder.dLRFastPassUIModule, provideAnalyticsHelperProvider, provideTimeProvider));
        this.fastPassTimeAndExperiencesAnalyticsHelperProvider = DoubleCheck.provider(FastPassTimeAndExperiencesAnalyticsHelper_Factory.create(provideAnalyticsHelperProvider, provideTimeProvider));
        this.fastPassReviewAndConfirmAnalyticsHelperProvider = DoubleCheck.provider(FastPassReviewAndConfirmAnalyticsHelper_Factory.create(provideAnalyticsHelperProvider, provideTimeProvider));
        this.fastPassReviewAndConfirmSummaryAnalyticHelperProvider = DoubleCheck.provider(FastPassReviewAndConfirmSummaryAnalyticHelper_Factory.create(provideAnalyticsHelperProvider, provideTimeProvider));
        this.dLRFastPassParkHoursApiClientImplProvider = DLRFastPassParkHoursApiClientImpl_Factory.create(oAuthApiClientProvider, provideDLRFastPassEnvironmentProvider, provideTimeProvider);
        this.provideParkHoursApiClientProvider = DoubleCheck.provider(DLRFastPassUIModule_ProvideParkHoursApiClientFactory.create(builder.dLRFastPassUIModule, provideProxyFactoryProvider, dLRFastPassParkHoursApiClientImplProvider));
        this.provideFastPassParkHoursExtraInformationProvider = DoubleCheck.provider(DLRFastPassUIModule_ProvideFastPassParkHoursExtraInformationFactory.create(builder.dLRFastPassUIModule));
        this.provideParkSectionsProvider = DoubleCheck.provider(DLRFastPassUIModule_ProvideParkSectionsFactory.create(builder.dLRFastPassUIModule));
        this.fastPassParkHoursManagerImplProvider = DoubleCheck.provider(FastPassParkHoursManagerImpl_Factory.create(provideParkHoursApiClientProvider, provideFastPassParkHoursExtraInformationProvider, provideParkSectionsProvider, provideTimeProvider));
        this.provideFastPassParkHoursManagerProvider = DoubleCheck.provider(DLRFastPassUIModule_ProvideFastPassParkHoursManagerFactory.create(builder.dLRFastPassUIModule, provideProxyFactoryProvider, fastPassParkHoursManagerImplProvider));
        this.dLRFastPassFriendApiClientImplProvider = DoubleCheck.provider(DLRFastPassFriendApiClientImpl_Factory.create(provideProfileEnvironmentProvider, oAuthApiClientProvider, provideUserApiClientProvider, provideAuthenticationManagerProvider));
        this.provideIFriendApiClientProvider = DoubleCheck.provider(DLRFastPassUIModule_ProvideIFriendApiClientFactory.create(builder.dLRFastPassUIModule, provideProxyFactoryProvider, dLRFastPassFriendApiClientImplProvider));
        this.fastPassFriendManagerImplProvider = FastPassFriendManagerImpl_Factory.create(provideAuthenticationManagerProvider, provideUserApiClientProvider, provideIFriendApiClientProvider, provideFriendsAndFamilyApiClientProvider);
        this.provideFastPassFriendManagerProvider = DoubleCheck.provider(DLRFastPassUIModule_ProvideFastPassFriendManagerFactory.create(builder.dLRFastPassUIModule, provideProxyFactoryProvider, fastPassFriendManagerImplProvider));
        this.fastPassAddAGuestAnalyticsProvider = DoubleCheck.provider(FastPassAddAGuestAnalytics_Factory.create(provideAnalyticsHelperProvider, provideTimeProvider));
        // Built from time and the fast pass parks provider. It has no dependence on the managers
        // above, so its position here is free.
        this.providesDLRFeatureToggleProvider = DoubleCheck.provider(SHDRFastPassUIModule_ProvidesDLRFeatureToggleFactory.create(builder.sHDRFastPassUIModule, provideTimeProvider, providesFastPassParksProvider));
        this.providesDLRFastPassSingleActionManagerProvider = DoubleCheck.provider(DLRFastPassUIModule_ProvidesDLRFastPassSingleActionManagerFactory.create(builder.dLRFastPassUIModule));
        this.provideSHDRFastPassEnvironmentProvider = DoubleCheck.provider(FastPassModule_ProvideSHDRFastPassEnvironmentFactory.create(builder.fastPassModule, provideSHDREnvironmentProvider));

        this.sHDRFastPassApiClientImplProvider = SHDRFastPassApiClientImpl_Factory.create(oAuthApiClientProvider, provideWaitTimesApiClientProvider, provideItineraryApiClientProvider,
            provideFacilityConfigProvider, provideSHDRFastPassEnvironmentProvider, provideTimeProvider);
        this.provideSHDRFastPassApiClientProvider = DoubleCheck.provider(SHDRFastPassUIModule_ProvideSHDRFastPassApiClientFactory.create(builder.sHDRFastPassUIModule, provideProxyFactoryProvider, sHDRFastPassApiClientImplProvider));
        this.sHDRFastPassManagerImplProvider = SHDRFastPassManagerImpl_Factory.create(provideSHDRFastPassApiClientProvider, provideFriendsAndFamilyApiClientProvider, provideFastPassMyPlanApiClientProvider,
                provideFacilityDAOProvider, facilityTypeContainerProvider, provideAuthenticationManagerProvider, provideUserApiClientProvider,
                viewAreaDAOProvider, provideParkEntriesProvider, providesFacetCategoriesProvider, provideTimeProvider, providesFastPassEnvironmentProvider, provideBusProvider, providesContextProvider,
                providesFastPassSorterProvider, provideCrashHelperProvider, this.providePersistenceManagerProvider);
        this.provideDPACoreManagerProvider = DoubleCheck.provider(SHDRFastPassUIModule_ProvideDPACoreManagerFactory.create(builder.sHDRFastPassUIModule, provideProxyFactoryProvider, this.sHDRFastPassManagerImplProvider));
        this.sHDRPremiumOfferPropertiesUtilsProvider = SHDRPremiumOfferPropertiesUtils_Factory.create(providesContextProvider, aCPUtilsProvider);
        this.provideSHDRPremiumOfferCorePropertiesManagerProvider = DoubleCheck.provider(SHDRFastPassUIModule_ProvideSHDRPremiumOfferCorePropertiesManagerFactory.create(builder.sHDRFastPassUIModule, provideProxyFactoryProvider, sHDRPremiumOfferPropertiesUtilsProvider));

        this.provideAllDLRFacilityTypesProvider = DoubleCheck.provider(DLRFastPassUIModule_ProvideAllDLRFacilityTypesFactory.create(builder.dLRFastPassUIModule));
        this.provideSHDRFastPassAnalyticsHelperProvider = DoubleCheck.provider(SHDRFastPassUIModule_ProvideSHDRFastPassAnalyticsHelperFactory.create(builder.sHDRFastPassUIModule, provideAnalyticsHelperProvider));
        this.provideDLRFastPassManagerProvider2 = DoubleCheck.provider(SHDRFastPassUIModule_ProvideDLRFastPassManagerFactory.create(builder.sHDRFastPassUIModule, provideProxyFactoryProvider, sHDRFastPassManagerImplProvider));

        // The module instance is kept as a plain field rather than wrapped in a provider. Anything
        // reading paymentModule sees the builder's object as it was at this point.
        this.paymentModule = builder.paymentModule;
        this.sHDRFastPassProfileManagerImplProvider = SHDRFastPassProfileManagerImpl_Factory.create(provideUserApiClientProvider);
        this.provideFastPassProfileManagerProvider = DoubleCheck.provider(SHDRFastPassUIModule_ProvideFastPassProfileManagerFactory.create(builder.sHDRFastPassUIModule, provideProxyFactoryProvider, sHDRFastPassProfileManagerImplProvider));

        // The blockout manager impl is unscoped. The MyPlan module binding on the next line is the
        // single shared instance.
        this.blockoutManagerImplProvider = BlockoutManagerImpl_Factory.create(provideAnnualPassBlockoutManagerProvider, provideTimeProvider);
        this.provideBlockoutManagerProvider = DoubleCheck.provider(MyPlanUIModule_ProvideBlockoutManagerFactory.create(builder.myPlanUIModule, blockoutManagerImplProvider));
        this.providesNetworkReachabilityHandlerProvider2 = DoubleCheck.provider(MyPlanUIModule_ProvidesNetworkReachabilityHandlerFactory.create(builder.myPlanUIModule, provideBusProvider, provideReachabilityMonitorProvider));
        this.providesMyPlanSorterProvider = DoubleCheck.provider(FastPassModule_ProvidesMyPlanSorterFactory.create(builder.fastPassModule));
        this.providesDLRFastPassSingleActionManagerProvider2 = DoubleCheck.provider(MyPlanUIModule_ProvidesDLRFastPassSingleActionManagerFactory.create(builder.myPlanUIModule));

        this.provideHuaweiReportListenerProvider = DoubleCheck.provider(SHDRModule_ProvideHuaweiReportListenerFactory.create(builder.sHDRModule, this.providesContextProvider));

        this.provideHybridNavigationEntriesProvider = DoubleCheck.provider(SHDRModule_ProvideHybridNavigationEntriesProviderFactory.create(builder.sHDRModule, providesNavigationEntriesProvider));

        this.provideHybridActionsProvider = DoubleCheck.provider(HybridModule_ProvideHybridActionsFactory.create(builder.hybridModule, provideAuthenticationManagerProvider, provideProfileManagerProvider, provideHybridWebViewManagerProvider, provideAnalyticsHelperProvider));

        this.provideHybridConfigurationProvider = DoubleCheck.provider(SHDRModule_ProvideHybridConfigurationFactory.create(builder.sHDRModule, sHDRConfigProvider));

        this.messageApiClientImplProvider = MessageApiClientImpl_Factory.create(oAuthApiClientProvider, provideCommonsEnvironmentProvider);
        this.provideMessageApiClientProvider = DoubleCheck.provider(MessageCenterModule_ProvideMessageApiClientFactory.create(builder.messageCenterModule, provideProxyFactoryProvider, messageApiClientImplProvider));
        this.messageCenterManagerImplProvider = MessageCenterManagerImpl_Factory.create(provideMessageApiClientProvider);
        this.provideMessageCenterManagerProvider = DoubleCheck.provider(MessageCenterModule_ProvideMessageCenterManagerFactory.create(builder.messageCenterModule, provideProxyFactoryProvider, messageCenterManagerImplProvider));
        this.provideGuestPhotoAnalyticsHelperProvider = DoubleCheck.provider(GuestPhotoUIModule_ProvideGuestPhotoAnalyticsHelperFactory.create(builder.guestPhotoUIModule, provideAnalyticsHelperProvider));
        this.providesGuestPhotoNetworkReachabilityManagerProvider = DoubleCheck.provider(GuestPhotoUIModule_ProvidesGuestPhotoNetworkReachabilityManagerFactory.create(builder.guestPhotoUIModule, provideBusProvider, provideReachabilityMonitorProvider));
        this.providesFacialPassConfigurationProvider = DoubleCheck.provider(SHDRModule_ProvidesFacialPassConfigurationFactory.create(builder.sHDRModule, sHDRConfigProvider));
        this.facialPassApiClientImplProvider = FacialPassApiClientImpl_Factory.create(oAuthApiClientProvider, provideFacialPassEnvironmentProvider);
        this.provideFacialPassApiClientProvider = DoubleCheck.provider(FacialPassModule_ProvideFacialPassApiClientFactory.create(builder.facialPassModule, provideProxyFactoryProvider, facialPassApiClientImplProvider));
        this.facialPassManagerImplProvider = FacialPassManagerImpl_Factory.create(provideFacialPassApiClientProvider, provideTicketsAndPassesTmsApiClientProvider);
        this.provideFacialPassManagerProvider = DoubleCheck.provider(FacialPassModule_ProvideFacialPassManagerFactory.create(builder.facialPassModule, provideProxyFactoryProvider, facialPassManagerImplProvider));
        this.provideHarmonyEnvironmentProvider = DoubleCheck.provider(SHDRModule_ProvideHarmonyEnvironmentFactory.create(builder.sHDRModule, provideSettingsProvider));
        this.harmonyApiClientImplProvider = HarmonyApiClientImpl_Factory.create(provideHarmonyEnvironmentProvider, oAuthApiClientProvider, provideTimeProvider);
        this.providerHarmonyApiClientProvider = DoubleCheck.provider(HarmonyUIModule_ProviderHarmonyApiClientFactory.create(builder.harmonyUIModule, provideProxyFactoryProvider, harmonyApiClientImplProvider));
        this.harmonyManagerImplProvider = HarmonyManagerImpl_Factory.create(providerHarmonyApiClientProvider);
        this.providerHarmonyManagerProvider = DoubleCheck.provider(HarmonyUIModule_ProviderHarmonyManagerFactory.create(builder.harmonyUIModule, provideProxyFactoryProvider, harmonyManagerImplProvider));
        this.providesNetworkReachabilityHandlerProvider3 = DoubleCheck.provider(HarmonyUIModule_ProvidesNetworkReachabilityHandlerFactory.create(builder.harmonyUIModule, provideBusProvider, provideReachabilityMonitorProvider));
        this.networkConnectMonitorProvider2 = DoubleCheck.provider(com.evtetec.pelretia.harmony_ui.create_party.common.NetworkConnectMonitor_Factory.create(providesNetworkReachabilityHandlerProvider3));
        this.provideSplashNavigationEntryProvider = DoubleCheck.provider(DashboardConfigurationModule_ProvideSplashNavigationEntryFactory.create(builder.dashboardConfigurationModule, providesContextProvider, providesNavigationEntriesProvider));
        this.provideHarmonyNavigationEntriesProvider = DoubleCheck.provider(SHDRModule_ProvideHarmonyNavigationEntriesProviderFactory.create(builder.sHDRModule, providesContextProvider, providesNavigationEntriesProvider));

        this.harmonyProfileManagerImplProvider = HarmonyProfileManagerImpl_Factory.create(provideUserApiClientProvider);
        this.provideFastPassProfileManagerProvider2 = DoubleCheck.provider(HarmonyUIModule_ProvideFastPassProfileManagerFactory.create(builder.harmonyUIModule, provideProxyFactoryProvider, harmonyProfileManagerImplProvider));
        this.providesSHDRCoreFastPassSorterProvider = DoubleCheck.provider(HarmonyUIModule_ProvidesSHDRCoreFastPassSorterFactory.create(builder.harmonyUIModule));
        this.providesDLRFastPassSingleActionManagerProvider3 = DoubleCheck.provider(HarmonyUIModule_ProvidesDLRFastPassSingleActionManagerFactory.create(builder.harmonyUIModule));
    }
}
