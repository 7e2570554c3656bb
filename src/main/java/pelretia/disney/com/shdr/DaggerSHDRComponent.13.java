package pelretia.disney.com.shdr;
import com.evtetec.pelretia.aligator.Navigator;
import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.analytics.CrashHelper;
import com.evtetec.pelretia.base_payment_lib.dynamic_payment_methods.PaymentMethodsManager;
import com.evtetec.pelretia.commons.BaseActivity_MembersInjector;
import com.evtetec.pelretia.commons.BaseFragment_MembersInjector;
import com.evtetec.pelretia.facialpass.di.FacialPassComponent;
import com.evtetec.pelretia.facialpass.di.FacialPassConfiguration;
import com.evtetec.pelretia.facialpass.service.FacialPassEnvironment;
import com.evtetec.pelretia.facialpass.service.manager.FacialPassManager;
import com.evtetec.pelretia.facialpass.ui.activities.FacialWebViewActivity;
import com.evtetec.pelretia.facialpass.ui.activities.FacialWebViewActivity_MembersInjector;
import com.evtetec.pelretia.facialpass.ui.activities.OptInFacialRecognitionActivity;
import com.evtetec.pelretia.facialpass.ui.activities.OptInFacialRecognitionActivity_MembersInjector;
import com.evtetec.pelretia.facialpass.ui.activities.PassSelectActivity;
import com.evtetec.pelretia.facialpass.ui.activities.PassSelectActivity_MembersInjector;
import com.evtetec.pelretia.facialpass.ui.activities.PrivacyPolicyActivity;
import com.evtetec.pelretia.facialpass.ui.activities.PrivacyPolicyActivity_MembersInjector;
import com.evtetec.pelretia.guestphotolib.activities.GuestPhotoActivity;
import com.evtetec.pelretia.guestphotolib.activities.GuestPhotoActivity_MembersInjector;
import com.evtetec.pelretia.guestphotolib.di.GuestPhotoComponent;
import com.evtetec.pelretia.guestphotolib.fragments.GuestPhotoFragment;
import com.evtetec.pelretia.guestphotolib.fragments.GuestPhotoFragment_MembersInjector;
import com.evtetec.pelretia.guestphotolib.manager.GuestPhotoManager;
import com.evtetec.pelretia.guestphotolib.manager.GuestPhotoNetworkReachabilityManager;
import com.evtetec.pelretia.guestphotolib.model.GuestPhotoEnvironment;
import com.evtetec.pelretia.guestphotolib.services.GuestImageHttpClient;
import com.evtetec.pelretia.guestphotolib.utils.GuestPhotoAnalyticsHelper;
import com.evtetec.pelretia.httpclient.authentication.AuthenticationManager;
import com.evtetec.pelretia.hybrid_framework.bridge.BridgeWebView;
import com.evtetec.pelretia.hybrid_framework.bridge.BridgeWebView_MembersInjector;
import com.evtetec.pelretia.hybrid_framework.di.HybridConfiguration;
import com.evtetec.pelretia.hybrid_framework.di.HybridWebViewComponent;
import com.evtetec.pelretia.hybrid_framework.hybridactions.HybridAction;
import com.evtetec.pelretia.hybrid_framework.services.HybridWebViewEnvironment;
import com.evtetec.pelretia.hybrid_framework.ui.HybridNavigationEntriesProvider;
import com.evtetec.pelretia.hybrid_framework.ui.activity.HybridWebViewActivity;
import com.evtetec.pelretia.hybrid_framework.ui.activity.HybridWebViewActivity_MembersInjector;
import com.evtetec.pelretia.hybrid_framework.ui.fragment.HybridWebViewFragment;
import com.evtetec.pelretia.hybrid_framework.ui.fragment.HybridWebViewFragment_MembersInjector;
import com.evtetec.pelretia.hybrid_framework.ui.fragment.PaymentPopupFragment;
import com.evtetec.pelretia.hybrid_framework.ui.manager.HybridWebViewManager;
import com.evtetec.pelretia.message_center.di.MessageCenterComponent;
import com.evtetec.pelretia.message_center.service.manager.MessageCenterManager;
import com.evtetec.pelretia.profile_ui.manager.ProfileManager;
import com.evtetec.pelretia.shdr.deeplink.DeepLinkDispatcherActivity;
import com.evtetec.pelretia.shdr.deeplink.DeepLinkDispatcherActivity_MembersInjector;
import com.evtetec.pelretia.shdr.deeplink.DeeplinkComponent;
import com.evtetec.pelretia.shdr.deeplink.HuaweiReportListener;
import com.evtetec.pelretia.shdr.deeplink.model.DeepLinkDelegate;
import com.evtetec.pelretia.shdr.deeplink.model.DeeplinkConfig;
import com.evtetec.pelretia.shdr.push_lib.di.PushComponent;
import com.evtetec.pelretia.shdr.push_lib.manager.PushManager;
import com.evtetec.pelretia.shdr.push_lib.service.PushIntentService;
import com.evtetec.pelretia.shdr.push_lib.service.PushIntentService_MembersInjector;
import com.squareup.otto.StickyEventBus;
import java.util.HashMap;

import javax.inject.Provider;

/**
 * Root component implementation. Each nested *ComponentImpl is a non-static inner class, so every
 * subcomponent reads the provider fields below. All feature modules therefore share one set of
 * bindings instead of keeping their own.
 */
public final class DaggerSHDRComponent implements SHDRComponent {

    /**
     * Provider fields are read on every injection through get(). Whether a call hands back a
     * shared object or a fresh one depends on how each provider was built, not on this class.
     */
    private Provider<StickyEventBus> provideStickyBusProvider;
    private Provider<AuthenticationManager> provideAuthenticationManagerProvider;
    private Provider<Navigator.NavigationListener> providesNavigationListenerProvider;
    private Provider<AnalyticsHelper> provideAnalyticsHelperProvider;
    private Provider<CrashHelper> provideCrashHelperProvider;

    private Provider<FacialPassEnvironment> provideFacialPassEnvironmentProvider;
    private Provider<FacialPassConfiguration> providesFacialPassConfigurationProvider;
    private Provider<FacialPassManager> provideFacialPassManagerProvider;

    private Provider<GuestPhotoEnvironment> provideGuestPhotoEnvironmentProvider;
    private Provider<GuestPhotoManager> provideGuestPhotoManagerProvider;
    private Provider<GuestPhotoAnalyticsHelper> provideGuestPhotoAnalyticsHelperProvider;
    private Provider<GuestPhotoNetworkReachabilityManager> providesGuestPhotoNetworkReachabilityManagerProvider;

    private Provider<PushManager> providePushManagerProvider;

    private Provider<DeeplinkConfig> provideDeeplinkConfigProvider;
    private Provider<DeepLinkDelegate> deepLinkDelegateProvider;
    private Provider<HuaweiReportListener> provideHuaweiReportListenerProvider;

    private Provider<MessageCenterManager> provideMessageCenterManagerProvider;

    private Provider<ProfileManager> provideProfileManagerProvider;
    private Provider<HybridWebViewManager> provideHybridWebViewManagerProvider;
    private Provider<HybridNavigationEntriesProvider> provideHybridNavigationEntriesProvider;
    private Provider<HashMap<String, HybridAction>> provideHybridActionsProvider;
    private Provider<HybridWebViewEnvironment> provideHybridWebViewEnvironmentProvider;
    private Provider<HybridConfiguration> provideHybridConfigurationProvider;
    private Provider<PaymentMethodsManager> providePaymentMethodsManagerProvider;

    /**
     * Fills the facial-pass screens. Each method writes the BaseActivity fields first and the
     * screen's own fields after. A subclass field that depends on base state then finds it already
     * set.
     */
    private final class FacialPassComponentImpl implements FacialPassComponent {

        /**
         * A PrivacyPolicyActivity goes through three injectors in turn: BaseActivity,
         * FacialWebViewActivity and its own. Dropping one leaves that layer's fields unset for
         * this screen.
         */
        private PrivacyPolicyActivity injectPrivacyPolicyActivity(PrivacyPolicyActivity instance) {
            BaseActivity_MembersInjector.injectBus(instance,
                    (StickyEventBus) provideStickyBusProvider.get());
            BaseActivity_MembersInjector.injectAuthenticationManager(instance,
                    (AuthenticationManager) provideAuthenticationManagerProvider.get());
            BaseActivity_MembersInjector.injectNavigationListener(instance,
                    (Navigator.NavigationListener) providesNavigationListenerProvider.get());
            BaseActivity_MembersInjector.injectAnalyticsHelper(instance,
                    (AnalyticsHelper) provideAnalyticsHelperProvider.get());
            BaseActivity_MembersInjector.injectCrashHelper(instance,
                    (CrashHelper) provideCrashHelperProvider.get());
            // PrivacyPolicyActivity is passed to FacialWebViewActivity's injector. It receives the
            // facial-pass environment exactly as a plain FacialWebViewActivity does in
            // injectFacialWebViewActivity below.
            FacialWebViewActivity_MembersInjector.injectFacialPassEnvironment(instance,
                    (FacialPassEnvironment) provideFacialPassEnvironmentProvider.get());
            PrivacyPolicyActivity_MembersInjector.injectFacialPassConfiguration(instance,
                    (FacialPassConfiguration) providesFacialPassConfigurationProvider.get());
            // getUpgradeHelper() and getACPUtils() are outer-component methods. They are called on
            // each injection rather than read from a stored provider.
            PrivacyPolicyActivity_MembersInjector.injectUpgradeHelper(instance, getUpgradeHelper());
            PrivacyPolicyActivity_MembersInjector.injectFacialPassManager(instance,
                    (FacialPassManager) provideFacialPassManagerProvider.get());
            PrivacyPolicyActivity_MembersInjector.injectAcpUtils(instance, getACPUtils());
            return instance;
        }

        /**
         * Unlike the privacy-policy screen, this one gets only the configuration beyond the base
         * fields, with no environment or manager.
         */
        private PassSelectActivity injectPassSelectActivity(PassSelectActivity instance) {
            BaseActivity_MembersInjector.injectBus(instance,
                    (StickyEventBus) provideStickyBusProvider.get());
            BaseActivity_MembersInjector.injectAuthenticationManager(instance,
                    (AuthenticationManager) provideAuthenticationManagerProvider.get());
            BaseActivity_MembersInjector.injectNavigationListener(instance,
                    (Navigator.NavigationListener) providesNavigationListenerProvider.get());
            BaseActivity_MembersInjector.injectAnalyticsHelper(instance,
                    (AnalyticsHelper) provideAnalyticsHelperProvider.get());
            BaseActivity_MembersInjector.injectCrashHelper(instance,
                    (CrashHelper) provideCrashHelperProvider.get());
            PassSelectActivity_MembersInjector.injectFacialPassConfiguration(instance,
                    (FacialPassConfiguration) providesFacialPassConfigurationProvider.get());
            return instance;
        }

        private OptInFacialRecognitionActivity injectOptInFacialRecognitionActivity(
                OptInFacialRecognitionActivity instance) {
            BaseActivity_MembersInjector.injectBus(instance,
                    (StickyEventBus) provideStickyBusProvider.get());
            BaseActivity_MembersInjector.injectAuthenticationManager(instance,
                    (AuthenticationManager) provideAuthenticationManagerProvider.get());
            BaseActivity_MembersInjector.injectNavigationListener(instance,
                    (Navigator.NavigationListener) providesNavigationListenerProvider.get());
            BaseActivity_MembersInjector.injectAnalyticsHelper(instance,
                    (AnalyticsHelper) provideAnalyticsHelperProvider.get());
            BaseActivity_MembersInjector.injectCrashHelper(instance,
                    (CrashHelper) provideCrashHelperProvider.get());
            OptInFacialRecognitionActivity_MembersInjector.injectFacialPassConfiguration(instance,
                    (FacialPassConfiguration) providesFacialPassConfigurationProvider.get());
            return instance;
        }

        /**
         * Base fields plus the facial-pass environment only. Any screen passed through this
         * injector's environment step gets the same value source.
         */
        private FacialWebViewActivity injectFacialWebViewActivity(FacialWebViewActivity instance) {
            BaseActivity_MembersInjector.injectBus(instance,
                    (StickyEventBus) provideStickyBusProvider.get());
            BaseActivity_MembersInjector.injectAuthenticationManager(instance,
                    (AuthenticationManager) provideAuthenticationManagerProvider.get());
            BaseActivity_MembersInjector.injectNavigationListener(instance,
                    (Navigator.NavigationListener) providesNavigationListenerProvider.get());
            BaseActivity_MembersInjector.injectAnalyticsHelper(instance,
                    (AnalyticsHelper) provideAnalyticsHelperProvider.get());
            BaseActivity_MembersInjector.injectCrashHelper(instance,
                    (CrashHelper) provideCrashHelperProvider.get());
            FacialWebViewActivity_MembersInjector.injectFacialPassEnvironment(instance,
                    (FacialPassEnvironment) provideFacialPassEnvironmentProvider.get());
            return instance;
        }
    }

    /**
     * Guest photo screens share the outer providers. The only object made here is the image HTTP
     * client.
     */
    private final class GuestPhotoComponentImpl implements GuestPhotoComponent {

        /**
         * Builds a new client with the `new` operator on every call, so each injected fragment
         * holds its own GuestImageHttpClient. All of those clients are built around whatever
         * AuthenticationManager the provider returns.
         */
        private GuestImageHttpClient getGuestImageHttpClient() {
            return new GuestImageHttpClient(
                    (AuthenticationManager) provideAuthenticationManagerProvider.get());
        }

        @Override
        public void inject(GuestPhotoFragment guestPhotoFragment) {
            injectGuestPhotoFragment(guestPhotoFragment);
        }

        @Override
        public void inject(GuestPhotoActivity guestPhotoActivity) {
            injectGuestPhotoActivity(guestPhotoActivity);
        }

        /**
         * Fragments use BaseFragment_MembersInjector, which sets bus, analytics, authentication
         * and crash helper. They get no navigation listener, unlike the activities.
         */
        private GuestPhotoFragment injectGuestPhotoFragment(GuestPhotoFragment instance) {
            BaseFragment_MembersInjector.injectBus(instance,
                    (StickyEventBus) provideStickyBusProvider.get());
            BaseFragment_MembersInjector.injectAnalyticsHelper(instance,
                    (AnalyticsHelper) provideAnalyticsHelperProvider.get());
            BaseFragment_MembersInjector.injectAuthenticationManager(instance,
                    (AuthenticationManager) provideAuthenticationManagerProvider.get());
            BaseFragment_MembersInjector.injectCrashHelper(instance,
                    (CrashHelper) provideCrashHelperProvider.get());
            // The feature fields follow the base ones. The reachability manager comes from the
            // same provider that GuestPhotoActivity's network handler uses.
            GuestPhotoFragment_MembersInjector.injectHelper(instance,
                    (GuestPhotoAnalyticsHelper) provideGuestPhotoAnalyticsHelperProvider.get());
            GuestPhotoFragment_MembersInjector.injectManager(instance,
                    (GuestPhotoManager) provideGuestPhotoManagerProvider.get());
            GuestPhotoFragment_MembersInjector.injectNetworkReachabilityController(instance,
                    (GuestPhotoNetworkReachabilityManager) providesGuestPhotoNetworkReachabilityManagerProvider.get());
            GuestPhotoFragment_MembersInjector.injectClient(instance, getGuestImageHttpClient());
            GuestPhotoFragment_MembersInjector.injectEnvironment(instance,
                    (GuestPhotoEnvironment) provideGuestPhotoEnvironmentProvider.get());
            return instance;
        }

        private GuestPhotoActivity injectGuestPhotoActivity(GuestPhotoActivity instance) {
            BaseActivity_MembersInjector.injectBus(instance,
                    (StickyEventBus) provideStickyBusProvider.get());
            BaseActivity_MembersInjector.injectAuthenticationManager(instance,
                    (AuthenticationManager) provideAuthenticationManagerProvider.get());
            BaseActivity_MembersInjector.injectNavigationListener(instance,
                    (Navigator.NavigationListener) providesNavigationListenerProvider.get());
            BaseActivity_MembersInjector.injectAnalyticsHelper(instance,
                    (AnalyticsHelper) provideAnalyticsHelperProvider.get());
            BaseActivity_MembersInjector.injectCrashHelper(instance,
                    (CrashHelper) provideCrashHelperProvider.get());
            // The activity takes only the reachability manager. The photo manager, client and
            // environment are injected into GuestPhotoFragment instead.
            GuestPhotoActivity_MembersInjector.injectNetworkHandler(instance,
                    (GuestPhotoNetworkReachabilityManager) providesGuestPhotoNetworkReachabilityManagerProvider.get());
            return instance;
        }
    }

    /**
     * The push service is not an activity or fragment, so it receives no base fields, only the
     * push manager.
     */
    private final class PushComponentImpl implements PushComponent {

        @Override
        public void inject(PushIntentService pushIntentService) {
            injectPushIntentService(pushIntentService);
        }

        private PushIntentService injectPushIntentService(PushIntentService instance) {
            PushIntentService_MembersInjector.injectPushManager(instance,
                    (PushManager) providePushManagerProvider.get());
            return instance;
        }
    }

    /**
     * Exposes the message-center manager by lookup instead of field injection. Each call goes back
     * to the provider.
     */
    private final class MessageCenterComponentImpl implements MessageCenterComponent {

        @Override
        public MessageCenterManager getMessageCenterManager() {
            return (MessageCenterManager) provideMessageCenterManagerProvider.get();
        }
    }

    /**
     * Serves the hybrid web-view module in two ways. The getters hand managers out on request, and
     * the inject methods fill activity, fragment and bridge fields.
     */
    private final class HybridWebViewComponentImpl implements HybridWebViewComponent {

        /**
         * The getters return provider.get() directly, so callers see whatever reuse policy the
         * provider has.
         */
        @Override
        public ProfileManager getProfileManager() {
            return (ProfileManager) provideProfileManagerProvider.get();
        }

        @Override
        public HybridWebViewManager getHybridWebViewManager() {
            return (HybridWebViewManager) provideHybridWebViewManagerProvider.get();
        }

        @Override
        public PaymentMethodsManager getPaymentMethodsManager() {
            return (PaymentMethodsManager) providePaymentMethodsManagerProvider.get();
        }

        @Override
        public void inject(HybridWebViewActivity hybridWebViewActivity) {
            injectHybridWebViewActivity(hybridWebViewActivity);
        }

        @Override
        public void inject(HybridWebViewFragment hybridWebViewFragment) {
            injectHybridWebViewFragment(hybridWebViewFragment);
        }

        @Override
        public void inject(BridgeWebView bridgeWebView) {
            injectBridgeWebView(bridgeWebView);
        }

        /**
         * Base activity fields first, then the navigation entries. getACPUtils() is also used by
         * the privacy-policy screen, so both resolve it the same way.
         */
        private HybridWebViewActivity injectHybridWebViewActivity(HybridWebViewActivity instance) {
            BaseActivity_MembersInjector.injectBus(instance,
                    (StickyEventBus) provideStickyBusProvider.get());
            BaseActivity_MembersInjector.injectAuthenticationManager(instance,
                    (AuthenticationManager) provideAuthenticationManagerProvider.get());
            BaseActivity_MembersInjector.injectNavigationListener(instance,
                    (Navigator.NavigationListener) providesNavigationListenerProvider.get());
            BaseActivity_MembersInjector.injectAnalyticsHelper(instance,
                    (AnalyticsHelper) provideAnalyticsHelperProvider.get());
            BaseActivity_MembersInjector.injectCrashHelper(instance,
                    (CrashHelper) provideCrashHelperProvider.get());
            HybridWebViewActivity_MembersInjector.injectNavigationEntriesProvider(instance,
                    (HybridNavigationEntriesProvider) provideHybridNavigationEntriesProvider.get());
            HybridWebViewActivity_MembersInjector.injectAcpUtils(instance, getACPUtils());
            return instance;
        }

        /**
         * Fragment base fields first, then web-view state. The action map is the HashMap<String,
         * HybridAction> the provider returns. The fragment resolves actions only from that map.
         */
        private HybridWebViewFragment injectHybridWebViewFragment(HybridWebViewFragment instance) {
            BaseFragment_MembersInjector.injectBus(instance,
                    (StickyEventBus) provideStickyBusProvider.get());
            BaseFragment_MembersInjector.injectAnalyticsHelper(instance,
                    (AnalyticsHelper) provideAnalyticsHelperProvider.get());
            BaseFragment_MembersInjector.injectAuthenticationManager(instance,
                    (AuthenticationManager) provideAuthenticationManagerProvider.get());
            BaseFragment_MembersInjector.injectCrashHelper(instance,
                    (CrashHelper) provideCrashHelperProvider.get());
            // getGeoLocationUtil() and getLoginAccountManager() are outer-component methods called
            // once per injected fragment.
            HybridWebViewFragment_MembersInjector.injectGeoLocationUtil(instance,
                    getGeoLocationUtil());
            HybridWebViewFragment_MembersInjector.injectActionHashMap(instance,
                    (HashMap<String, HybridAction>) provideHybridActionsProvider.get());
            HybridWebViewFragment_MembersInjector.injectEnvironment(instance,
                    (HybridWebViewEnvironment) provideHybridWebViewEnvironmentProvider.get());
            HybridWebViewFragment_MembersInjector.injectLoginAccountManager(instance,
                    getLoginAccountManager());
            return instance;
        }

        /**
         * BridgeWebView is a view, not a BaseActivity or BaseFragment, so it receives only the
         * hybrid configuration.
         */
        private BridgeWebView injectBridgeWebView(BridgeWebView instance) {
            BridgeWebView_MembersInjector.injectHybridConfigProvider(instance,
                    (HybridConfiguration) provideHybridConfigurationProvider.get());
            return instance;
        }

        @Override
        public void inject(PaymentPopupFragment paymentPopupFragment) {
        }
    }

    /**
     * Wires the activity that receives deep links. Besides the base fields it needs the link
     * config, the delegate and the Huawei report listener.
     */
    private final class DeeplinkComponentImpl implements DeeplinkComponent {

        @Override
        public void inject(DeepLinkDispatcherActivity deepLinkDispatcherActivity) {
            injectDeepLinkDispatcherActivity(deepLinkDispatcherActivity);
        }

        private DeepLinkDispatcherActivity injectDeepLinkDispatcherActivity(
                DeepLinkDispatcherActivity instance) {
            BaseActivity_MembersInjector.injectBus(instance,
                    (StickyEventBus) provideStickyBusProvider.get());
            BaseActivity_MembersInjector.injectAuthenticationManager(instance,
                    (AuthenticationManager) provideAuthenticationManagerProvider.get());
            BaseActivity_MembersInjector.injectNavigationListener(instance,
                    (Navigator.NavigationListener) providesNavigationListenerProvider.get());
            BaseActivity_MembersInjector.injectAnalyticsHelper(instance,
                    (AnalyticsHelper) provideAnalyticsHelperProvider.get());
            BaseActivity_MembersInjector.injectCrashHelper(instance,
                    (CrashHelper) provideCrashHelperProvider.get());
            DeepLinkDispatcherActivity_MembersInjector.injectDeeplinkConfig(instance,
                    (DeeplinkConfig) provideDeeplinkConfigProvider.get());
            // AnalyticsHelper is set twice from the same provider, once for the BaseActivity field
            // and once for the dispatcher's own field. Both come from
            // provideAnalyticsHelperProvider, so they match only if that provider returns a shared
            // instance.
            DeepLinkDispatcherActivity_MembersInjector.injectAnalyticsHelper(instance,
                    (AnalyticsHelper) provideAnalyticsHelperProvider.get());
            // The delegate comes from deepLinkDelegateProvider, the one provider field here
            // without the provide prefix. Keep that name in step with where the field is assigned.
            DeepLinkDispatcherActivity_MembersInjector.injectDeepLinkDelegate(instance,
                    (DeepLinkDelegate) deepLinkDelegateProvider.get());
            DeepLinkDispatcherActivity_MembersInjector.injectHuaweiReportListener(instance,
                    (HuaweiReportListener) provideHuaweiReportListenerProvider.get());
            return instance;
        }
    }
}
