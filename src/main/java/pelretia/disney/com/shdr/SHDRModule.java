/*
 * Supplies the shdr app's singletons to Dagger, starting from the Application passed in. Context
 * and Application are that object, Settings is built from it and the locale, and many other
 * bindings are read off Settings, either its environment object or its SHDRConfig. Environment
 * getters built here as anonymous classes consult Settings on every call rather than copying
 * values. Clients and managers are wrapped by ProxyFactory before callers see them, and navigation
 * adapters forward to the app's NavigationEntriesProvider. The OkHttp client applies the
 * configured timeout and, when host aliases exist, rewrites request hosts.
 */
package pelretia.disney.com.shdr;

import android.app.Application;
import android.content.Context;

import com.evtetec.pelretia.aligator.IntentNavigationEntry;
import com.evtetec.pelretia.aligator.NavigationEntry;
import com.evtetec.pelretia.analytics.AdobeAnalyticsHelper;
import com.evtetec.pelretia.analytics.AnalyticsEnvironment;
import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.analytics.CrashHelper;
import com.evtetec.pelretia.base_payment_lib.PaymentType;
import com.evtetec.pelretia.base_payment_lib.dynamic_payment_methods.PaymentMethodEnvironment;
import com.evtetec.pelretia.base_payment_lib.dynamic_payment_methods.PaymentMethodsApiClient;
import com.evtetec.pelretia.base_payment_lib.dynamic_payment_methods.PaymentMethodsApiClientImpl;
import com.evtetec.pelretia.base_payment_lib.dynamic_payment_methods.PaymentMethodsManager;
import com.evtetec.pelretia.base_payment_lib.dynamic_payment_methods.PaymentMethodsManagerImpl;
import com.evtetec.pelretia.base_sales_ui_lib.TicketSalesHostContext;
import com.evtetec.pelretia.commons.CommonsEnvironment;
import com.evtetec.pelretia.commons.CommonsMapConfiguration;
import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.commons.config.manager.RemoteConfigManager;
import com.evtetec.pelretia.commons.config.manager.RemoteConfigManagerImpl;
import com.evtetec.pelretia.commons.config.model.RemoteConfigEnvironment;
import com.evtetec.pelretia.commons.sync.SyncOperationsGroup;
import com.evtetec.pelretia.configuration.FacilityServicesConfiguration;
import com.evtetec.pelretia.dlog.DLog;
import com.evtetec.pelretia.dlr.fastpass_lib.common.ui.FastPassSorter;
import com.evtetec.pelretia.shdr.fastpass_lib.common.ui.SHDRFastPassSorter;
import com.evtetec.pelretia.facialpass.di.FacialPassConfiguration;
import com.evtetec.pelretia.facialpass.service.FacialPassEnvironment;
import com.evtetec.pelretia.facility.business.ReportWriter;
import com.evtetec.pelretia.facility.dao.FacilityDAO;
import com.evtetec.pelretia.facility.dao.ViewAreaDAO;
import com.evtetec.pelretia.facility.i18n.DisneyLocale;
import com.evtetec.pelretia.facility.model.FacilityEnvironment;
import com.evtetec.pelretia.facilityui.business.FacilityStatusRule;
import com.evtetec.pelretia.facilityui.fragments.FacilityConfig;
import com.evtetec.pelretia.facilityui.fragments.detail.config.AttractionDetailConfig;
import com.evtetec.pelretia.facilityui.fragments.detail.config.EntertainmentDetailConfig;
import com.evtetec.pelretia.facilityui.fragments.detail.config.data.FacilityDetailsProvider;
import com.evtetec.pelretia.facilityui.fragments.detail.cta.CTAComposite;
import com.evtetec.pelretia.facilityui.fragments.detail.cta.CTAProvider;
import com.evtetec.pelretia.facilityui.fragments.detail.cta.CallToBookCTAProviderImpl;
import com.evtetec.pelretia.facilityui.fragments.detail.cta.FindOnMapProviderImpl;
import com.evtetec.pelretia.facilityui.fragments.detail.cta.WaitTimeViewProviderImpl;
import com.evtetec.pelretia.facilityui.manager.FacetCategoryConfig;
import com.evtetec.pelretia.facilityui.maps.MapConfiguration;
import com.evtetec.pelretia.facilityui.maps.provider.BaseMapProvider;
import com.evtetec.pelretia.facilityui.maps.tiles.DisneyTileProvider;
import com.evtetec.pelretia.facilityui.maps.tiles.baidu.BaiduOnlineTileProvider;
import com.evtetec.pelretia.facilityui.model.FacetCategory;
import com.evtetec.pelretia.facilityui.model.FacilityCarouselItem;
import com.evtetec.pelretia.facilityui.model.FacilityType;
import com.evtetec.pelretia.facilityui.model.FinderItem;
import com.evtetec.pelretia.facilityui.model.FinderItemSorter;
import com.evtetec.pelretia.facilityui.model.ParkHourEntry;
import com.evtetec.pelretia.facilityui.model.Property;
import com.evtetec.pelretia.facilityui.model.SchedulesAndWaitTimesWrapper;
import com.evtetec.pelretia.facilityui.model.SimplifiedChineseFinderItemSorter;
import com.evtetec.pelretia.facilityui.model.finderfilter.LocationFilterItem;
import com.evtetec.pelretia.facilityui.views.ParkHoursHeader;
import com.evtetec.pelretia.guestphotolib.GuestPhotoLauncher;
import com.evtetec.pelretia.guestphotolib.model.GuestPhotoEnvironment;
import com.evtetec.pelretia.guestphotolib.model.GuestPhotoMemberModel;
import com.evtetec.pelretia.harmony_ui.create_party.common.HarmonyNavigationEntriesProvider;
import com.evtetec.pelretia.harmony_ui.model.HarmonyEnvironment;
import com.evtetec.pelretia.harmony_ui.service.model.CurrentPrize;
import com.evtetec.pelretia.harmony_ui.service.model.HarmonyImportantInformationData;
import com.evtetec.pelretia.harmony_ui.service.model.LuckyResultData;
import com.evtetec.pelretia.httpclient.Decoder;
import com.evtetec.pelretia.httpclient.HttpApiClient;
import com.evtetec.pelretia.httpclient.RequestInterceptor;
import com.evtetec.pelretia.httpclient.ResponseInterceptor;
import com.evtetec.pelretia.httpclient.authentication.AuthEnvironment;
import com.evtetec.pelretia.httpclient.authentication.AuthenticationManager;
import com.evtetec.pelretia.hybrid_framework.di.HybridConfiguration;
import com.evtetec.pelretia.hybrid_framework.services.HybridWebViewEnvironment;
import com.evtetec.pelretia.hybrid_framework.ui.HybridNavigationEntriesProvider;
import com.evtetec.pelretia.midichlorian.ProxyFactory;
import com.evtetec.pelretia.myplanlib.MyPlanLauncher;
import com.evtetec.pelretia.myplanlib.manager.MyPlanManager;
import com.evtetec.pelretia.myplanlib.services.MyPlanApiClient;
import com.evtetec.pelretia.myplanlib.services.MyPlanApiClientImpl;
import com.evtetec.pelretia.myplanlib.services.ShoppingCartApiClient;
import com.evtetec.pelretia.myplanlib.services.ShoppingCartApiClientImpl;
import com.evtetec.pelretia.park.AppConfiguration;
import com.evtetec.pelretia.park.NavigationEntriesProvider;
import com.evtetec.pelretia.park.TicketSalesGeolocationConfiguration;
import com.evtetec.pelretia.park.activities.FinderActivity;
import com.evtetec.pelretia.park.dashboard.sections.DashboardSectionConfiguration;
import com.evtetec.pelretia.park.fragments.tutorial.TutorialPage;
import com.evtetec.pelretia.park.httpclient.HttpUrlCustomConnectionClientAdapter;
import com.evtetec.pelretia.park.model.DeepLinkValidator;
import com.evtetec.pelretia.park.model.LegalEntry;
import com.evtetec.pelretia.park.settings.Settings;
import com.evtetec.pelretia.park.sync.SHDRMyPlanSelectionUpdateTask;
import com.evtetec.pelretia.payment_library.base_interface.ThirdPartyPayment;
import com.evtetec.pelretia.payment_library.base_interface.ThirdPartyPaymentImpl;
import com.evtetec.pelretia.payment_library.service.PaymentEnvironment;
import com.evtetec.pelretia.payment_ui_lib.PaymentConfiguration;
import com.evtetec.pelretia.payment_ui_lib.model.WebPaymentSession;
import com.evtetec.pelretia.profile_ui.ProfileConfiguration;
import com.evtetec.pelretia.service.business.itinerary.ItineraryApiClient;
import com.evtetec.pelretia.service.business.itinerary.ItineraryApiClientImpl;
import com.evtetec.pelretia.service.model.ProfileEnvironment;
import com.evtetec.pelretia.service.model.dining.BookingEnvironment;
import com.evtetec.pelretia.shdr.deeplink.HuaweiReportListener;
import com.evtetec.pelretia.shdr.deeplink.model.DeeplinkConfig;
import com.evtetec.pelretia.shdr.proximity_lib.IBeaconEnvironment;
import com.evtetec.pelretia.shdr.push_services.model.PushEnvironment;
import com.evtetec.pelretia.shdr_binding_lib.BindingEnvironment;
import com.evtetec.pelretia.support.anim.SlideInOutFromRightAnimation;
import com.evtetec.pelretia.support.barcode.BarcodeImageGenerator;
import com.evtetec.pelretia.support.fragments.CarouselFragment;
import com.evtetec.pelretia.support.interceptors.SHDRSoftLaunchInterceptor;
import com.evtetec.pelretia.support.interceptors.SHDRTokenDirectionInterceptor;
import com.evtetec.pelretia.support.qrcode.QRcodeImageGenerator;
import com.evtetec.pelretia.tangram.config.api.TangramEnvironment;
import com.evtetec.pelretia.ticket_sales_base_lib.business.TosEnvironment;
import com.evtetec.pelretia.ticketsandpasses.TicketsAndPassesConfiguration;
import com.evtetec.pelretia.ticketsandpasses.linking.LinkingConfiguration;
import com.evtetec.pelretia.ticketsandpasses.service.model.TicketsAndPassesEnvironment;
import com.evtetec.shdr.geo_location.GeoLocationConfiguration;
import com.evtetec.shdr.geo_location.GeoLocationServiceEnvironment;
import com.evtetec.shdr.support_lib.acp.ACPUtils;
import com.evtetec.shdr.support_lib.dataservice.ACPEnvironment;
import com.evtetec.shdr.support_lib.dataservice.KuangServiceApiClient;
import com.evtetec.shdr.support_lib.dataservice.KuangServiceApiClientImpl;
import com.evtetec.shdr.support_lib.dataservice.KuangServiceEnvironment;
import com.evtetec.shdr.support_lib.persistence.PersistenceManager;
import com.evtetec.shdr.support_lib.persistence.PersistenceManagerImpl;
import com.google.common.base.Strings;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableListMultimap;
import com.google.common.collect.Lists;
import com.google.common.collect.Multimap;
import com.google.common.collect.Sets;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.squareup.otto.Bus;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import javax.inject.Named;
import javax.inject.Singleton;

import cn.jpush.android.api.JPushInterface;
import dagger.Module;
import dagger.Provides;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import pelretia.disney.com.shdr.cta.DiningCTAProviderImpl;
import pelretia.disney.com.shdr.cta.FastPassCTAProvider;
import pelretia.disney.com.shdr.cta.PhotoPassCTAProviderImpl;
import pelretia.disney.com.shdr.cta.PremiumFastPassProvider;
import pelretia.disney.com.shdr.cta.StandbyPassCTAProvider;
import pelretia.disney.com.shdr.deeplink.DeepLinkIntentProviderImpl;
import pelretia.disney.com.shdr.maps.SHDRBaiduMapProvider;
import pelretia.disney.com.shdr.model.AboutLegalEntries;
import pelretia.disney.com.shdr.model.EntertainmentVenue;
import pelretia.disney.com.shdr.model.LocationFilter;
import pelretia.disney.com.shdr.model.ParkHourEntries;
import pelretia.disney.com.shdr.model.PrivacyAndLegalEntries;
import pelretia.disney.com.shdr.model.Resort;
import pelretia.disney.com.shdr.model.SHDRFacilityType;
import pelretia.disney.com.shdr.model.ThemePark;
import pelretia.disney.com.shdr.model.facetcategories.AccessibilityCategoryItem;
import pelretia.disney.com.shdr.model.facetcategories.CuisineCategory;
import pelretia.disney.com.shdr.model.facetcategories.DiningExperienceCategory;
import pelretia.disney.com.shdr.model.facetcategories.FacetCategoryItem;
import pelretia.disney.com.shdr.model.facetcategories.FacetCategoryTitleItem;
import pelretia.disney.com.shdr.model.facetcategories.HeightCategory;
import pelretia.disney.com.shdr.model.facetcategories.MealCategory;
import pelretia.disney.com.shdr.model.facetcategories.MerchandiseCategory;
import pelretia.disney.com.shdr.settings.SHDRConfig;
import pelretia.disney.com.shdr.settings.SHDREnvironment;
import pelretia.disney.com.shdr.sync.SyncOperations;
import pelretia.disney.com.shdr.tutorial.TutorialPages;

/**
 * Application-wide bindings of the shdr app. Every environment is the one SHDREnvironment of the
 * settings; every configuration is SHDRConfig; clients and managers are handed out as proxies of
 * the one ProxyFactory.
 */
@SuppressWarnings({"unused", "unchecked", "rawtypes"})
@Module
public class SHDRModule {

    /**
     * Categories of the finder carousel, in carousel order.
     */
    private static final List<SHDRFacilityType> CAROUSEL_FACILITY_TYPES = ImmutableList.of(
            SHDRFacilityType.ATTRACTIONS, SHDRFacilityType.ENTERTAINMENT, SHDRFacilityType.DINING,
            SHDRFacilityType.SHOPPING, SHDRFacilityType.HOTELS, SHDRFacilityType.RECREATION,
            SHDRFacilityType.EVENTS, SHDRFacilityType.TOURS, SHDRFacilityType.GUEST_SERVICES);

    /**
     * Shown by the sales screens for help with an order.
     */
    private static final String HELP_DESK_PHONE_NUMBER = "400-000-0000";

    // The process-wide Application. It is returned as both Context and Application, and is read by
    // the analytics getters and by providesPhotoPassCTAProvider.
    private final Application application;

    // This module has no no-argument constructor, so Dagger cannot create it. Whoever builds the
    // component has to pass it in, already holding the Application.
    public SHDRModule(Application application) {
        this.application = application;
    }

    @Provides @Singleton
    Context providesContext() {
        // Anything injecting Context gets the Application, which lives as long as the process, so
        // singletons may keep it without holding on to an activity.
        return application;
    }

    @Provides @Singleton
    Application provideApplication() {
        return application;
    }

    @Provides @Singleton
    Settings provideSettings(Context context, DisneyLocale localResolver) {
        // Created once per component. Every environment and configuration binding below reads from
        // this Settings, so it is the root of those parts of the graph.
        return SHDREnvironment.createSettings(context, localResolver);
    }

    @Provides @Singleton
    SHDREnvironment provideSHDREnvironment(Settings settings) {
        // The cast requires createSettings to yield an SHDREnvironment. Any other environment type
        // throws ClassCastException the first time this binding is requested.
        return (SHDREnvironment) settings.getEnvironment();
    }

    @Provides @Singleton
    CommonsEnvironment provideCommonsEnvironment(Settings settings) {
        // Each environment binding calls getEnvironment once, when it is first requested, and
        // keeps that object for the component's life.
        return settings.getEnvironment();
    }

    @Provides @Singleton
    AuthEnvironment provideAuthenticationEnvironment(Settings settings) {
        return settings.getEnvironment();
    }

    @Provides @Singleton
    ACPEnvironment providesACPEnvironment(Settings settings) {
        return settings.getEnvironment();
    }

    @Provides @Singleton
    KuangServiceEnvironment providesKuangServiceEnvironment(Settings settings) {
        return settings.getEnvironment();
    }

    @Provides @Singleton
    PaymentMethodEnvironment providesPaymentMethodEnv(Settings settings) {
        return settings.getEnvironment();
    }

    @Provides @Singleton
    RemoteConfigEnvironment providesRemoteConfigEnvironment(Settings settings) {
        return settings.getEnvironment();
    }

    @Provides @Singleton
    FacilityEnvironment provideFacilityEnvironment(Settings settings) {
        return settings.getEnvironment();
    }

    @Provides @Singleton
    ProfileEnvironment provideProfileEnvironment(Settings settings) {
        return settings.getEnvironment();
    }

    @Provides @Singleton
    PushEnvironment providePushEnvironment(Settings settings) {
        return settings.getEnvironment();
    }

    @Provides @Singleton
    BookingEnvironment provideBookingEnvironment(Settings settings) {
        // Cast to SHDREnvironment and then widened back to the interface. The cast makes this
        // binding throw ClassCastException on first request if the environment is of another type;
        // the bindings down to Harmony follow the same pattern.
        return (SHDREnvironment) settings.getEnvironment();
    }

    @Provides @Singleton
    FacialPassEnvironment provideFacialPassEnvironment(Settings settings) {
        return (SHDREnvironment) settings.getEnvironment();
    }

    @Provides @Singleton
    HybridWebViewEnvironment provideHybridWebViewEnvironment(Settings settings) {
        return (SHDREnvironment) settings.getEnvironment();
    }

    @Provides @Singleton
    TosEnvironment provideTosEnvironment(Settings settings) {
        return (SHDREnvironment) settings.getEnvironment();
    }

    @Provides @Singleton
    TicketsAndPassesEnvironment provideTicketsAndPassesEnvironment(Settings settings) {
        return (SHDREnvironment) settings.getEnvironment();
    }

    @Provides @Singleton
    GuestPhotoEnvironment provideGuestPhotoEnvironment(Settings settings) {
        return (SHDREnvironment) settings.getEnvironment();
    }

    @Provides @Singleton
    HarmonyEnvironment provideHarmonyEnvironment(Settings settings) {
        return (SHDREnvironment) settings.getEnvironment();
    }

    /**
     * Geofence enter and exit reports go to the geo-location service of the environment.
     */
    @Provides @Singleton
    GeoLocationServiceEnvironment provideGeoLocationServiceEnvironment(final Settings settings) {
        // The URL is recomputed from Settings on each call. It therefore follows whatever
        // environment Settings returns at that moment, not the one present when this object was
        // injected.
        return new GeoLocationServiceEnvironment() {
            @Override
            public String getGeoLocationServiceUrl() {
                // Resolves to the environment base followed by /geo-location-service, through
                // serviceUrl.
                return serviceUrl(settings, "geo-location-service");
            }
        };
    }

    @Provides @Singleton
    IBeaconEnvironment provideIBeaconEnvironment(final Settings settings) {
        return new IBeaconEnvironment() {
            @Override
            public String getIBeaconServiceBaseUrl() {
                // Same pattern as the geo-location getter: the base followed by /ibeacon-service,
                // computed on every call.
                return serviceUrl(settings, "ibeacon-service");
            }
        };
    }

    /**
     * The scan binding address is a format: action, scanned code and charset.
     */
    @Provides @Singleton
    BindingEnvironment provideBindingEnvironment(final Settings<?> settings) {
        return new BindingEnvironment() {
            @Override
            public String getScanBindingServiceUrl() {
                // With base B this returns B/scan-binding/%s?code=%s&charset=%s. String.format
                // with arguments a, c and s fills the slots in that order, giving
                // B/scan-binding/a?code=c&charset=s.
                return serviceUrl(settings, "scan-binding") + "/%s?code=%s&charset=%s";
            }
        };
    }

    @Provides @Singleton
    TangramEnvironment provideTangramEnvironment(final Settings<?> settings) {
        return new TangramEnvironment() {
            @Override
            public String getAppRevampBaseUrl() {
                return serviceUrl(settings, "app-revamp");
            }

            @Override
            public String getAppRevampIndexUrl() {
                // Shares the app-revamp path with the base getter above and adds "/index", e.g.
                // B/app-revamp/index.
                return serviceUrl(settings, "app-revamp") + "/index";
            }
        };
    }

    /**
     * The payment plugin runs against the environment the settings select.
     */
    @Provides @Singleton
    PaymentEnvironment providePaymentEnvironment(final Settings settings) {
        return new PaymentEnvironment() {
            @Override
            public String getBrinetecHttpEnvironment() {
                // The environment's name is passed through unchanged and read on each call.
                return settings.getEnvironmentName();
            }
        };
    }

    @Provides @Singleton
    PaymentConfiguration providesPaymentConfiguration(final Settings settings) {
        return new PaymentConfiguration() {
            @Override
            public List<PaymentType> getPaymentTypes() {
                // A fresh mutable list on every call, in this fixed order, so a caller that
                // reorders or trims it does not affect later callers.
                return Lists.newArrayList(PaymentType.ALIPAY, PaymentType.WECHATPAY, PaymentType.CREDIT_CARD);
            }

            @Override
            public String getBrinetecHttpEnvironment() {
                // Uses the same source as PaymentEnvironment above, so the payment screens and the
                // payment library report the same environment name.
                return settings.getEnvironmentName();
            }
        };
    }

    @Provides @Singleton
    ThirdPartyPayment provideThirdPartyPayment() {
        // One instance per component, created directly rather than through Dagger or the proxy
        // factory.
        return new ThirdPartyPaymentImpl();
    }

    /**
     * The app name and versions come from the app configuration; the guest is the signed-in one.
     */
    @Provides @Singleton
    AnalyticsEnvironment provideAnalyticsEnvironment(final AuthenticationManager manager) {
        return new AnalyticsEnvironment() {
            @Override
            public String getBuildVersion() {
                // The Application handed to the module has to be an SHDRApplication, or this cast
                // throws ClassCastException when the getter runs.
                return ((SHDRApplication) application).getBuildNumber();
            }

            @Override
            public String getAppName() {
                // Reads the manifest label through its resource id, so the label must be declared
                // as a string resource.
                return application.getString(application.getApplicationInfo().labelRes);
            }

            @Override
            public String getVersionName() {
                return ((SHDRApplication) application).getVersionName();
            }

            @Override
            public String getSwid() {
                // Asked on every call, so the value follows sign-in and sign-out. What it returns
                // when nobody is signed in is up to the authentication manager.
                return manager.getUserSwid();
            }

            @Override
            public String getUniqueAppId() {
                return application.getPackageName();
            }

            @Override
            public String getAppLanguage() {
                // Only the language code is returned, e.g. "zh" for a zh_CN configuration; the
                // region is dropped.
                return application.getResources().getConfiguration().locale.getLanguage();
            }

            @Override
            public boolean isInProperty() {
                // A constant false; no location check is made here.
                return false;
            }
        };
    }

    @Provides @Singleton
    AnalyticsHelper provideAnalyticsHelper(AdobeAnalyticsHelper adobeAnalyticsHelper) {
        // Analytics calls go to the injected helper class, so changing the analytics backend means
        // changing this one binding.
        return adobeAnalyticsHelper;
    }

    /**
     * No crash reporting service is set up: breadcrumbs and handled exceptions go to the log.
     */
    @Provides @Singleton
    CrashHelper provideCrashHelper(Context context) {
        // init does nothing. Every other method only logs through DLog, so callers may invoke them
        // in any order, before or after init.
        return new CrashHelper() {
            @Override
            public void init() {
            }

            @Override
            public void sendBreadcrumb(String breadcrumb) {
                DLog.d("Breadcrumb: %s", breadcrumb);
            }

            @Override
            public void recordHandledException(Exception exception) {
                // Both exception paths log at warning level with the throwable attached, so the
                // stack trace appears in the log.
                DLog.w(exception, "Handled exception");
            }

            @Override
            public void logHandledException(Throwable throwable) {
                DLog.w(throwable, "Handled exception");
            }
        };
    }

    @Provides @Singleton
    Time provideTime() {
        return new Time();
    }

    @Provides @Singleton
    GsonBuilder provideGsonBuilder() {
        return new GsonBuilder();
    }

    @Provides @Singleton
    Gson provideGson(GsonBuilder gsonBuilder) {
        // Gson is built from the shared builder when first requested. create() takes a snapshot,
        // so settings added to the builder after that do not reach this Gson.
        return gsonBuilder.create();
    }

    @Provides @Singleton
    ReportWriter provideSyncReportWriter(Context context) {
        // The only ReportWriter binding, so every class asking for one gets this writer, created
        // with the name "sync".
        return new ReportWriter(context, "sync");
    }

    /**
     * The support library's ACP store (the newer ACP screens read it); kept apart from the
     * support_lib store because the two hold different model classes.
     */
    @Provides @Singleton
    com.evtetec.pelretia.support.persistence.PersistenceManager provideSupportPersistenceManager(Context context) {
        // Two PersistenceManager types exist: this one from the support package and the
        // support_lib one bound further down. The fully qualified names keep the two bindings
        // apart.
        return new com.evtetec.pelretia.support.persistence.PersistenceManagerImpl(context);
    }

    @Provides @Singleton
    com.evtetec.pelretia.support.dataservice.ACPEnvironment providesSupportACPEnvironment(Settings settings) {
        return settings.getEnvironment();
    }

    @Provides @Singleton
    com.evtetec.pelretia.support.acp.ACPAPIClient provideSupportACPAPIClient(ProxyFactory proxyFactory,
                                                                           com.evtetec.pelretia.support.acp.ACPAPIClientImpl impl) {
        // Callers receive the proxy, not the impl. The same wrapping is applied to every client
        // and manager bound below.
        return proxyFactory.createProxy(impl);
    }

    @Provides @Singleton
    PersistenceManager providePersistenceManager(Context context) {
        // The support_lib store, bound under the imported PersistenceManager type.
        return new PersistenceManagerImpl(context);
    }

    @Provides @Singleton
    BarcodeImageGenerator provideBarcodeImageGenerator(Context context) {
        // Barcode requests are answered with QR codes; no other generator is bound.
        return new QRcodeImageGenerator(context);
    }

    /**
     * Timeouts come from the configuration (seconds; none set leaves OkHttp's defaults). Requests
     * to an address named by a host alias go to the address it stands for.
     */
    @Provides @Singleton
    OkHttpClient provideOkHttpClient(Settings settings) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // The value is in seconds. For example, 30 sets connect, read and write timeouts to 30 s
        // each; 0 or a negative value skips the block, and OkHttp keeps its own defaults.
        int timeout = settings.getConfig().getServiceTimeOut();
        if (timeout > 0) {
            builder.connectTimeout(timeout, TimeUnit.SECONDS)
                    .readTimeout(timeout, TimeUnit.SECONDS)
                    .writeTimeout(timeout, TimeUnit.SECONDS);
        }
        // Read once here, and the interceptor keeps this map. An empty map means no interceptor is
        // added, so requests pass untouched.
        final Map<String, String> hostAliases = settings.getHostAliases();
        if (!hostAliases.isEmpty()) {
            builder.addInterceptor(new HostAliasInterceptor(hostAliases));
        }
        // One client per component, so all callers share its connection pool.
        return builder.build();
    }

    /**
     * Every request is marked for the API gateway; with soft launch on, it also asks for the soft
     * launch pool.
     */
    @Provides @Singleton
    HttpApiClient provideHttpApiClient(HttpUrlCustomConnectionClientAdapter adapter, Decoder decoder,
                                       final Settings settings, DisneyLocale locale) {
        return new HttpApiClient(adapter, decoder, new HttpApiClient.InterceptorFactory() {
            @Override
            public List<RequestInterceptor> createRequestInterceptors() {
                // List order is token direction first, then soft launch when enabled.
                List<RequestInterceptor> interceptors = Lists.newArrayList();
                interceptors.add(new SHDRTokenDirectionInterceptor());
                // The flag is read each time the factory is asked for interceptors, not once at
                // injection.
                if (settings.getConfig().getSoftLaunchEnabled()) {
                    interceptors.add(new SHDRSoftLaunchInterceptor());
                }
                return interceptors;
            }

            @Override
            public List<ResponseInterceptor> createResponseInterceptors() {
                // No response interceptors; a new empty list is returned on each call.
                return Lists.newArrayList();
            }
        });
    }

    @Provides @Singleton
    RemoteConfigManager provideVendomaticManager(ProxyFactory proxyFactory, RemoteConfigManagerImpl vendomaticManager) {
        // Dagger builds the impl, and callers get only the proxy ProxyFactory wraps around it.
        return proxyFactory.createProxy(vendomaticManager);
    }

    @Provides @Singleton
    KuangServiceApiClient provideKuangServiceApiClient(ProxyFactory proxyFactory, KuangServiceApiClientImpl kuangServiceApiClientImpl) {
        // Same proxy pattern for the data service client.
        return proxyFactory.createProxy(kuangServiceApiClientImpl);
    }

    @Provides @Singleton
    ItineraryApiClient provideItineraryApiClient(ItineraryApiClientImpl impl, ProxyFactory proxyFactory) {
        // Same proxy pattern, with the arguments in the opposite order.
        return proxyFactory.createProxy(impl);
    }

    @Provides @Singleton
    MyPlanApiClient provideMyPlanApiClient(ProxyFactory proxyFactory, MyPlanApiClientImpl apiClient, Settings settings) {
        return proxyFactory.createProxy(apiClient);
    }

    @Provides @Singleton
    ShoppingCartApiClient provideShoppingCartApiClient(ProxyFactory proxyFactory, ShoppingCartApiClientImpl apiClient) {
        return proxyFactory.createProxy(apiClient);
    }

    @Provides @Singleton
    PaymentMethodsApiClient providePaymentMethods(ProxyFactory proxyFactory, PaymentMethodsApiClientImpl apiClient) {
        return proxyFactory.createProxy(apiClient);
    }

    @Provides @Singleton
    PaymentMethodsManager providePaymentMethodsManager(ProxyFactory proxyFactory, PaymentMethodsManagerImpl implementation) {
        // Managers are wrapped exactly like the API clients.
        return proxyFactory.createProxy(implementation);
    }

    @Provides @Singleton
    NavigationEntriesProvider providesNavigationEntriesProvider(SHDRNavigationEntriesProviderImpl impl) {
        // The implementation class is the binding, so any class asking for the interface gets this
        // object.
        return impl;
    }

    @Provides @Singleton
    AppConfiguration providesAppConfiguration(SHDRConfig config) {
        // SHDRConfig implements each configuration interface bound below, so all of them resolve
        // to the SHDRConfig Dagger supplies.
        return config;
    }

    @Provides @Singleton
    FacilityConfig provideFacilityConfig(SHDRConfig config) {
        return config;
    }

    @Provides @Singleton
    FinderActivity.FinderConfiguration provideFinderConfiguration(SHDRConfig config) {
        return config;
    }

    @Provides @Singleton
    CommonsMapConfiguration provideMapConstants(SHDRConfig config) {
        return config;
    }

    @Provides @Singleton
    MapConfiguration providesMapConstants(SHDRConfig config) {
        return config;
    }

    @Provides @Singleton
    ProfileConfiguration provideProfileConfiguration(SHDRConfig config) {
        return config;
    }

    @Provides @Singleton
    TicketSalesGeolocationConfiguration provideTicketSalesConfiguration(SHDRConfig config) {
        return config;
    }

    @Provides @Singleton
    GeoLocationConfiguration provideGeoLocationConfiguration(SHDRConfig config) {
        return config;
    }

    @Provides @Singleton
    HybridConfiguration provideHybridConfiguration(SHDRConfig config) {
        return config;
    }

    @Provides @Singleton
    FacilityServicesConfiguration providesFacilityServicesConfiguration(SHDRConfig config) {
        return config;
    }

    @Provides @Singleton
    FacialPassConfiguration providesFacialPassConfiguration(SHDRConfig config) {
        return config;
    }

    @Provides @Singleton
    LinkingConfiguration provideTicketsAndPassesLinkingConfiguration(SHDRConfig ticketsAndPassesSampleConfiguration) {
        return ticketsAndPassesSampleConfiguration;
    }

    @Provides @Singleton
    TicketsAndPassesConfiguration providesTicketsAndPassesConfiguration(SHDRConfig config) {
        // Unlike its neighbours this uses an explicit cast. If SHDRConfig does not implement the
        // interface, it throws ClassCastException on first request.
        return (TicketsAndPassesConfiguration) config;
    }

    @Provides @Singleton
    AttractionDetailConfig provideAttractionDetailConfig(SHDRConfig config,
                                                         FacilityDetailsProvider.DefaultFacilityDetailsProvider defaultFacilityDetailsProvider,
                                                         SchedulesAndWaitTimesWrapper schedulesAndWaitTimesWrapper) {
        // Both detail configs take the same three inputs; only the class built differs.
        return new AttractionDetailConfig(config, defaultFacilityDetailsProvider, schedulesAndWaitTimesWrapper);
    }

    @Provides @Singleton
    EntertainmentDetailConfig provideEntertainmentDetailConfig(SHDRConfig config,
                                                               FacilityDetailsProvider.DefaultFacilityDetailsProvider defaultFacilityDetailsProvider,
                                                               SchedulesAndWaitTimesWrapper schedulesAndWaitTimesWrapper) {
        return new EntertainmentDetailConfig(config, defaultFacilityDetailsProvider, schedulesAndWaitTimesWrapper);
    }

    /**
     * The detail screen's actions, in this order: find on map, call to book, wait time, the pass
     * products (premium, fast pass, standby), dining and PhotoPass.
     */
    @Provides @Singleton
    CTAProvider providesCTAs(FindOnMapProviderImpl findOnMapProvider, CallToBookCTAProviderImpl callToBookCTAProvider,
                             WaitTimeViewProviderImpl waitTimeViewProvider, FacilityStatusRule facilityStatusRule,
                             PremiumFastPassProvider premiumCTAPrioviderProvider, DiningCTAProviderImpl diningCTAProvider,
                             PhotoPassCTAProviderImpl photoPassCTAProvider, FastPassCTAProvider fastPassCTAProvider,
                             SchedulesAndWaitTimesWrapper schedulesAndWaitTimesWrapper,
                             StandbyPassCTAProvider standbyPassCTAProvider) {
        // The PhotoPass action provider passed here is the one built by
        // providesPhotoPassCTAProvider below.
        return new CTAComposite(findOnMapProvider, callToBookCTAProvider, waitTimeViewProvider,
                premiumCTAPrioviderProvider, fastPassCTAProvider, standbyPassCTAProvider, diningCTAProvider,
                photoPassCTAProvider);
    }

    @Provides @Singleton
    PhotoPassCTAProviderImpl providesPhotoPassCTAProvider(ACPUtils acpUtils) {
        // The photo URL is read once, when this singleton is first built, and stays fixed for the
        // provider's life.
        return new PhotoPassCTAProviderImpl(application, acpUtils.getPhotoPassURL());
    }

    @Provides @Singleton
    BaseMapProvider providesDisneyMapProvider(SHDRBaiduMapProvider baiduMapProvider) {
        // The app's own map provider class is bound as the base type, so screens asking for
        // BaseMapProvider get it.
        return baiduMapProvider;
    }

    @Provides @Singleton
    DisneyTileProvider providesDisneyTileProvider(BaiduOnlineTileProvider provider) {
        return provider;
    }

    @Provides @Singleton
    FacetCategoryConfig providesFacetCategories(Context context) {
        // Eight enum value arrays are passed in this order, and FacetCategoryConfig receives every
        // constant of each.
        return new FacetCategoryConfig(context, FacetCategoryItem.values(), FacetCategoryTitleItem.values(),
                AccessibilityCategoryItem.values(), CuisineCategory.values(), DiningExperienceCategory.values(),
                HeightCategory.values(), MealCategory.values(), MerchandiseCategory.values());
    }

    /**
     * The filter sections each finder category offers.
     */
    @Provides @Singleton
    Multimap<FacilityType, FacetCategory.FacetCategoryTypes> provideFiltersFacetCategories() {
        // Each facility type keeps its sections in the order listed. Guava's get returns an empty
        // list for types not listed here, such as HOTELS.
        return ImmutableListMultimap.<FacilityType, FacetCategory.FacetCategoryTypes>builder()
                .putAll(SHDRFacilityType.ATTRACTIONS, FacetCategory.FacetCategoryTypes.HEIGHT,
                        FacetCategory.FacetCategoryTypes.THRILL_LEVEL, FacetCategory.FacetCategoryTypes.AGE,
                        FacetCategory.FacetCategoryTypes.INTERESTS)
                .putAll(SHDRFacilityType.ENTERTAINMENT, FacetCategory.FacetCategoryTypes.ENTERTAINMENT_TYPE,
                        FacetCategory.FacetCategoryTypes.AGE)
                .putAll(SHDRFacilityType.DINING, FacetCategory.FacetCategoryTypes.DINING_EXP,
                        FacetCategory.FacetCategoryTypes.CUISINE, FacetCategory.FacetCategoryTypes.MEAL_PERIOD,
                        FacetCategory.FacetCategoryTypes.PRICE_RANGE)
                .putAll(SHDRFacilityType.SHOPPING, FacetCategory.FacetCategoryTypes.MERCHANDISE)
                .build();
    }

    /**
     * Chinese lists sort by pinyin; other languages put the configured special facilities first,
     * then sort by name in the app's locale.
     */
    @Provides @Singleton
    FinderItemSorter providesFinderItemSorter(DisneyLocale locale, Context context, final FacilityConfig facilityConfig,
                                              SimplifiedChineseFinderItemSorter chineseFinderItemSorter) {
        // Matches on language alone, so every zh locale, whatever its region, gets the Chinese
        // sorter.
        if ("zh".equalsIgnoreCase(locale.getLanguage())) {
            return chineseFinderItemSorter;
        }
        // The Collator uses the JVM default locale and is created once, when the sorter is built,
        // so later locale changes do not reach it.
        final java.text.Collator collator = java.text.Collator.getInstance(Locale.getDefault());
        return new FinderItemSorter() {
            @Override
            public List<FinderItem> sort(List<FinderItem> finderItems) {
                // Read on each sort, so a change to the configured ids takes effect on the next
                // call. A null list counts as no special ids.
                final List<String> specialIds = facilityConfig.getSpecialSortFacilityIds() == null
                        ? java.util.Collections.<String>emptyList() : facilityConfig.getSpecialSortFacilityIds();
                // Sorts a copy, so the caller's list keeps its order.
                List<FinderItem> sorted = Lists.newArrayList(finderItems);
                java.util.Collections.sort(sorted, new java.util.Comparator<FinderItem>() {
                    @Override
                    public int compare(FinderItem left, FinderItem right) {
                        int leftSpecial = specialIds.indexOf(left.getId());
                        int rightSpecial = specialIds.indexOf(right.getId());
                        if (leftSpecial >= 0 || rightSpecial >= 0) {
                            // Example: ids [b, a] and items c, a, b give indices a=1, b=0, c=-1.
                            // Comparing c with a, left is -1, so the result is 1 and c goes after
                            // a. Comparing a with b, 1 against 0 puts a after b. The result is b,
                            // a, c.
                            return leftSpecial < 0 ? 1 : rightSpecial < 0 ? -1 : Integer.compare(leftSpecial, rightSpecial);
                        }
                        // Null names compare as empty strings, so they sort before named items.
                        return collator.compare(left.getName() == null ? "" : left.getName(),
                                right.getName() == null ? "" : right.getName());
                    }
                });
                return sorted;
            }
        };
    }

    @Provides @Singleton
    FastPassSorter providesFastPassSorter() {
        // the premium screens cast to SHDRFastPassSorter; the core flow uses its SHDRCoreFastPassSorter base
        return new SHDRFastPassSorter();
    }

    @Provides @Singleton
    List<FacilityType> provideAllFacilityTypes() {
        // Every SHDRFacilityType in declaration order, as a new list.
        return Lists.<FacilityType>newArrayList(SHDRFacilityType.values());
    }

    @Provides @Singleton
    Set<FacilityType> provideListViewFacilities() {
        // A HashSet has no order; it answers only which types have list views. The carousel order
        // comes from CAROUSEL_FACILITY_TYPES.
        return Sets.<FacilityType>newHashSet(CAROUSEL_FACILITY_TYPES);
    }

    @Provides @Singleton
    ArrayList<CarouselFragment.CarouselItem> provideCarouselFacilityTypes() {
        ArrayList<CarouselFragment.CarouselItem> items = Lists.newArrayList();
        // One item per carousel type, keeping the constant's order, so attractions come first.
        for (SHDRFacilityType type : CAROUSEL_FACILITY_TYPES) {
            items.add(new FacilityCarouselItem(type));
        }
        return items;
    }

    @Provides @Singleton
    List<ParkHourEntry> provideParkHourEntries() {
        return Lists.<ParkHourEntry>newArrayList(ParkHourEntries.values());
    }

    /**
     * No annual pass of this resort has blockout dates to pick from.
     */
    @Provides @Singleton
    List<ParkHoursHeader.Filter> provideBlockoutFilters() {
        // Collections.emptyList is immutable, so a caller trying to add to it gets
        // UnsupportedOperationException.
        return Collections.emptyList();
    }

    @Provides @Singleton
    List<Property> providesProperties() {
        List<Property> properties = Lists.newArrayList();
        // Resorts come first, then theme parks, then venues, each in enum declaration order.
        properties.addAll(Lists.newArrayList(Resort.values()));
        properties.addAll(Lists.newArrayList(ThemePark.values()));
        properties.addAll(Lists.newArrayList(EntertainmentVenue.values()));
        return properties;
    }

    @Provides @Singleton
    List<LocationFilterItem> providesLocationFilterItemList() {
        return Lists.<LocationFilterItem>newArrayList(LocationFilter.values());
    }

    // Injection points must carry @Named("AboutLegalEntries") to get this list rather than the
    // privacy one, since both have type List<LegalEntry>.
    @Provides @Singleton @Named("AboutLegalEntries")
    List<LegalEntry> provideAboutLegalEntries() {
        return Lists.<LegalEntry>newArrayList(AboutLegalEntries.values());
    }

    @Provides @Singleton @Named("PrivacyAndLegalEntries")
    List<LegalEntry> providePrivacyAndLegalEntries() {
        return Lists.<LegalEntry>newArrayList(PrivacyAndLegalEntries.values());
    }

    @Provides @Singleton @Named("installPages")
    ArrayList<TutorialPage> providesInstallTutorialPages() {
        // Bound under @Named("installPages"); the upgrade binding below returns the same call's
        // result.
        return TutorialPages.getInstallPages();
    }

    @Provides @Singleton @Named("upgradePages")
    ArrayList<TutorialPage> providesUpgradeTutorialPages() {
        // The install pages are the only tutorial this app has; an upgrade shows them again.
        return TutorialPages.getInstallPages();
    }

    @Provides @Singleton
    SyncOperationsGroup providesSyncOperations(SyncOperations group) {
        return group;
    }

    @Provides @Singleton
    SHDRMyPlanSelectionUpdateTask providesMyPlanSelectionUpdateTask(DashboardSectionConfiguration dashboardSectionConfiguration,
                                                                   AuthenticationManager authenticationManager, Bus bus,
                                                                   MyPlanManager manager, Context context) {
        // Built by hand from its five collaborators, in the constructor's order.
        return new SHDRMyPlanSelectionUpdateTask(dashboardSectionConfiguration, authenticationManager, bus, manager, context);
    }

    @Provides @Singleton
    DeepLinkValidator provideDeepLinkValidator(DeepLinkIntentProviderImpl deepLinkIntentProviderImpl) {
        return deepLinkIntentProviderImpl;
    }

    /**
     * Deep links (scheme wdpr-shdr) are handed to the finder, the app's home.
     */
    @Provides @Singleton
    DeeplinkConfig provideDeeplinkConfig(DeepLinkIntentProviderImpl deepLinkIntentProviderImpl) {
        // The builder's type parameter ties the entry activity to the config, so links resolved
        // through this config start FinderActivity.
        return new DeeplinkConfig.Builder<FinderActivity>()
                .deepLinkIntentProvider(deepLinkIntentProviderImpl)
                .entryPointActivity(FinderActivity.class)
                .build();
    }

    /**
     * Messages from the unified messaging channel open the app from its splash screen.
     */
    @Provides @Singleton @Named("refUnifyMessaging")
    DeeplinkConfig provideRefUnifyMessagingConfig(DeepLinkIntentProviderImpl deepLinkIntentProviderImpl) {
        // Same provider, different entry point. Only injections named "refUnifyMessaging" get this
        // splash-screen config; unnamed ones get the finder config above.
        return new DeeplinkConfig.Builder<com.evtetec.pelretia.park.activities.SplashActivity>()
                .deepLinkIntentProvider(deepLinkIntentProviderImpl)
                .entryPointActivity(com.evtetec.pelretia.park.activities.SplashActivity.class)
                .build();
    }

    /**
     * A push opened through the vendor channel is reported to the push service with that
     * channel's ROM code.
     */
    @Provides @Singleton
    HuaweiReportListener provideHuaweiReportListener(final Context context) {
        return new HuaweiReportListener() {
            @Override
            public void reportHuaweiPushClickCountToJPush(String huaweiMessageId, int romVersion) {
                // The int is narrowed to a byte, keeping its low eight bits: 0 to 127 pass
                // unchanged, 128 becomes -128, and 300 becomes 44.
                JPushInterface.reportNotificationOpened(context, huaweiMessageId, (byte) romVersion);
            }
        };
    }

    @Provides @Singleton
    TicketSalesHostContext provideTicketSalesHostContext(final Context context,
                                                         final NavigationEntriesProvider navigationEntriesProvider) {
        return new TicketSalesHostContext() {
            @Override
            public IntentNavigationEntry getPaymentNavigationEntry(String dtvToken, PaymentType paymentType) {
                // The token and payment type are forwarded as they are.
                return navigationEntriesProvider.getPaymentNavigationEntry(dtvToken, paymentType);
            }

            @Override
            public String getHelpDeskPhoneNumber() {
                // Returns the class constant, so every sales screen shows the same number.
                return HELP_DESK_PHONE_NUMBER;
            }
        };
    }

    @Provides @Singleton
    HarmonyNavigationEntriesProvider provideHarmonyNavigationEntriesProvider(final Context context,
                                                                             final NavigationEntriesProvider navigationEntriesProvider) {
        // Every method forwards its arguments unchanged to NavigationEntriesProvider, except the
        // tickets entry, which picks a fixed link type.
        return new HarmonyNavigationEntriesProvider() {
            @Override
            public IntentNavigationEntry getGuestPhotoNavigationEntry(GuestPhotoMemberModel memberModel,
                                                                      GuestPhotoLauncher.PhotoEntryType entryType,
                                                                      GuestPhotoLauncher.PhotoEntryViewType entryViewType) {
                return navigationEntriesProvider.getGuestPhotoNavigationEntry(memberModel, entryType, entryViewType);
            }

            @Override
            public IntentNavigationEntry getMyPlanDetailActivityForLuckyHistoryNavigationEntry(
                    ArrayList<CurrentPrize> currentPrizes, Time currentTime, FacilityDAO facilityDAO,
                    HashMap<String, HarmonyImportantInformationData> importantInfo, int tabPosition, ViewAreaDAO viewAreaDAO) {
                return navigationEntriesProvider.getMyPlanDetailActivityForLuckyHistoryNavigationEntry(currentPrizes,
                        currentTime, facilityDAO, importantInfo, tabPosition, viewAreaDAO);
            }

            @Override
            public IntentNavigationEntry getMyPlanDetailActivityForLuckyResultNavigationEntry(
                    LuckyResultData finalResult, Time currentTime, FacilityDAO facilityDAO,
                    HashMap<String, HarmonyImportantInformationData> importantInfo, int tabPosition, ViewAreaDAO viewAreaDAO) {
                return navigationEntriesProvider.getMyPlanDetailActivityForLuckyResultNavigationEntry(finalResult,
                        currentTime, facilityDAO, importantInfo, tabPosition, viewAreaDAO);
            }

            @Override
            public IntentNavigationEntry getTicketsAndPassesNavigationEntry() {
                // Always the Entitlement linking flow; no argument chooses another type.
                return navigationEntriesProvider.getLinkingNavigationEntry(
                        com.evtetec.pelretia.ticketsandpasses.linking.LinkingIntentLauncher.TicketAndPassLinkType.Entitlement);
            }
        };
    }

    @Provides @Singleton
    HybridNavigationEntriesProvider provideHybridNavigationEntriesProvider(final NavigationEntriesProvider provider) {
        return new HybridNavigationEntriesProvider() {
            @Override
            public IntentNavigationEntry getDashboardNavigationEntry() {
                return provider.getDashboardNavigationEntry();
            }

            /**
             * With a visit id the plan's detail opens; without one, the list of plans.
             */
            @Override
            public IntentNavigationEntry getMyPlanNavigationEntry(String vid, boolean shoInfoDetail) {
                // Null and "" both open the list of plans. Any other value, even spaces, opens
                // that plan's detail with a right-slide animation.
                if (Strings.isNullOrEmpty(vid)) {
                    return provider.getMyPlanNavigationEntry(MyPlanLauncher.NavigationActivityType.MY_PLAN_TICKET_AND_PASSES,
                            true, new SlideInOutFromRightAnimation());
                }
                return provider.getMyPlanDetailNavigationEntry(vid,
                        MyPlanLauncher.NavigationActivityType.MY_PLAN_TICKET_AND_PASSES_VID_ENTRY, true,
                        new SlideInOutFromRightAnimation());
            }

            @Override
            public IntentNavigationEntry getDCSViewMapNavigationEntry(String type, String planId) {
                return provider.getDCSViewMapNavigationEntry(type, planId);
            }

            @Override
            public IntentNavigationEntry getPaymentNavigationEntry(String sessionId, PaymentType paymentType) {
                return provider.getPaymentNavigationEntry(sessionId, paymentType);
            }

            @Override
            public IntentNavigationEntry getWebPaymentNavigationEntry(WebPaymentSession session, PaymentType paymentType) {
                // The extra true is this adapter's fixed choice for every web payment.
                return provider.getWebPaymentNavigationEntry(session, paymentType, true);
            }

            @Override
            public IntentNavigationEntry getOrderLinkingDCSNavigationEntry(String planId, String productId, String productType,
                                                                           NavigationEntry viewMapNavigationEntry) {
                return provider.getOrderLinkingDCSNavigationEntry(planId, productId, productType, viewMapNavigationEntry);
            }

            @Override
            public IntentNavigationEntry getOrderLinkingEPEPNavigationEntry(NavigationEntry myPlanNavigationEntry) {
                return provider.getOrderLinkingEPEPNavigationEntry(myPlanNavigationEntry);
            }

            /**
             * Sign-in first, then on to where the guest was headed (the dashboard when nothing
             * was).
             */
            @Override
            public IntentNavigationEntry getHybridLoginNavigationEntry(IntentNavigationEntry afterLoginNavigationEntry) {
                // Falls back to the dashboard when no target is given, so navEntry is never null
                // below.
                final IntentNavigationEntry navEntry = afterLoginNavigationEntry != null
                        ? afterLoginNavigationEntry : provider.getDashboardNavigationEntry();
                // Builds a new entry that copies only the chosen entry's target and animations and
                // adds a login check.
                return new IntentNavigationEntry.Builder(navEntry.getTarget()).withAnimations(navEntry.getAnimations()).withLoginCheck().build();
            }
        };
    }

    /**
     * A service address of the environment: its base address and the service's path.
     */
    private static String serviceUrl(Settings<?> settings, String servicePath) {
        // Example: base B and "ibeacon-service" give B/ibeacon-service. The base is joined with a
        // single slash, so it is expected without one at its end.
        return settings.getEnvironment().getServiceBaseUrl() + "/" + servicePath;
    }

    /**
     * Sends a request whose "host:port" has an alias to the aliased address.
     */
    static class HostAliasInterceptor implements Interceptor {

        /**
         * Keys are "host:port". Values are "host" or "host:port" of the address to use instead.
         */
        private final Map<String, String> hostAliases;

        HostAliasInterceptor(Map<String, String> hostAliases) {
            this.hostAliases = hostAliases;
        }

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            HttpUrl url = request.url();
            // HttpUrl.port() gives the scheme's default when the URL names none, so a plain https
            // request to host h is looked up as "h:443".
            String alias = hostAliases.get(url.host() + ":" + url.port());
            if (alias == null) {
                return chain.proceed(request);
            }
            // The alias is parsed with the request's scheme. Alias "h2:8080" gives host h2 and
            // port 8080, and an alias without a port takes that scheme's default port.
            HttpUrl target = HttpUrl.parse(url.scheme() + "://" + alias);
            // An alias that does not parse leaves the request unchanged rather than failing it.
            if (target == null) {
                return chain.proceed(request);
            }
            // Only host and port change; scheme, path, query and headers stay. As an application
            // interceptor this runs before OkHttp adds the Host header, so that header names the
            // aliased host.
            HttpUrl aliased = url.newBuilder().host(target.host()).port(target.port()).build();
            return chain.proceed(request.newBuilder().url(aliased).build());
        }
    }
}
