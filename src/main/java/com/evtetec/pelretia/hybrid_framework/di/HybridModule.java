/*
 * Dagger bindings for the hybrid WebView layer. Three singleton providers take a concrete
 * implementation that Dagger builds and return it wrapped by ProxyFactory.createProxy under its
 * interface type, so anything injecting HybridWebViewManager, HybridWebViewApiClient or
 * HybridPaymentApiClient gets the proxy. provideHybridActions builds one shared map from string
 * action names to HybridAction objects; a few actions receive the authentication manager, the
 * proxied web view manager or the analytics helper, and the rest take no arguments. The methods
 * are reached through generated factory classes such as HybridModule_ProvideHybridActionsFactory,
 * which null-check each result.
 */
package com.evtetec.pelretia.hybrid_framework.di;

import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.httpclient.authentication.AuthenticationManager;
import com.evtetec.pelretia.hybrid_framework.hybridactions.HybridAction;
import com.evtetec.pelretia.hybrid_framework.hybridactions.analytics.AnalyticsActionHybridAction;
import com.evtetec.pelretia.hybrid_framework.hybridactions.analytics.AnalyticsLifeTimeValueIncreaseHybridAction;
import com.evtetec.pelretia.hybrid_framework.hybridactions.analytics.AnalyticsStatesHybridAction;
import com.evtetec.pelretia.hybrid_framework.hybridactions.analytics.AnalyticsTimedActionEndAction;
import com.evtetec.pelretia.hybrid_framework.hybridactions.analytics.AnalyticsTimedActionStartAction;
import com.evtetec.pelretia.hybrid_framework.hybridactions.orderlinking.OrderLinkingEPEPHybridAction;
import com.evtetec.pelretia.hybrid_framework.hybridactions.orderlinking.OrderLinkingHybridAction;
import com.evtetec.pelretia.hybrid_framework.hybridactions.orderlinking.ShowMapViewHybridAction;
import com.evtetec.pelretia.hybrid_framework.hybridactions.payment.IsCheckoutHybridAction;
import com.evtetec.pelretia.hybrid_framework.hybridactions.payment.PaymentHybridAction;
import com.evtetec.pelretia.hybrid_framework.hybridactions.payment.ProductInfoAction;
import com.evtetec.pelretia.hybrid_framework.hybridactions.payment.TitleHybridAction;
import com.evtetec.pelretia.hybrid_framework.hybridactions.profile.CheckLoginStatusHybridAction;
import com.evtetec.pelretia.hybrid_framework.hybridactions.profile.GetUserInfoHybridAction;
import com.evtetec.pelretia.hybrid_framework.hybridactions.profile.LoginHybridAction;
import com.evtetec.pelretia.hybrid_framework.hybridactions.profile.RefreshTokenHybridAction;
import com.evtetec.pelretia.hybrid_framework.hybridactions.shoppingcart.GetDeviceIDHybridAction;
import com.evtetec.pelretia.hybrid_framework.hybridactions.shoppingcart.NavigationToMyPlanAction;
import com.evtetec.pelretia.hybrid_framework.hybridactions.shoppingcart.NeedDismissWhenBackPressAction;
import com.evtetec.pelretia.hybrid_framework.hybridactions.shoppingcart.NeedQueryForCancelConfirmationAction;
import com.evtetec.pelretia.hybrid_framework.hybridactions.utils.BackToDashboardHybridAction;
import com.evtetec.pelretia.hybrid_framework.hybridactions.utils.BannerHybridAction;
import com.evtetec.pelretia.hybrid_framework.hybridactions.utils.CloseHybridAction;
import com.evtetec.pelretia.hybrid_framework.hybridactions.utils.DeviceInfoHybridAction;
import com.evtetec.pelretia.hybrid_framework.hybridactions.utils.ExternalBrowserHybridAction;
import com.evtetec.pelretia.hybrid_framework.hybridactions.utils.HybridHandleBackPressAction;
import com.evtetec.pelretia.hybrid_framework.hybridactions.utils.IsInLandAction;
import com.evtetec.pelretia.hybrid_framework.hybridactions.utils.LanguageHybridAction;
import com.evtetec.pelretia.hybrid_framework.hybridactions.utils.LoadingHybridAction;
import com.evtetec.pelretia.hybrid_framework.hybridactions.utils.ProgressAlertAction;
import com.evtetec.pelretia.hybrid_framework.hybridactions.utils.ProgressHybridAction;
import com.evtetec.pelretia.hybrid_framework.hybridactions.utils.RouteHybridAction;
import com.evtetec.pelretia.hybrid_framework.hybridactions.utils.ToastHybridAction;
import com.evtetec.pelretia.hybrid_framework.ui.manager.HybridPaymentApiClient;
import com.evtetec.pelretia.hybrid_framework.ui.manager.HybridPaymentApiClientImpl;
import com.evtetec.pelretia.hybrid_framework.ui.manager.HybridWebViewApiClient;
import com.evtetec.pelretia.hybrid_framework.ui.manager.HybridWebViewApiClientImpl;
import com.evtetec.pelretia.hybrid_framework.ui.manager.HybridWebViewManager;
import com.evtetec.pelretia.hybrid_framework.ui.manager.HybridWebViewManagerImpl;
import com.evtetec.pelretia.midichlorian.ProxyFactory;
import com.evtetec.pelretia.profile_ui.manager.ProfileManager;
import com.google.common.collect.Maps;

import dagger.Module;
import dagger.Provides;

import java.util.HashMap;

import javax.inject.Singleton;

/**
 * The provider methods are instance methods on a non-abstract class, so each generated factory
 * holds a HybridModule object and calls through it.
 */
@Module
public class HybridModule {

    @Singleton
    @Provides
    protected HybridWebViewManager provideHybridWebViewManager(ProxyFactory proxyFactory,
                                                               HybridWebViewManagerImpl impl) {
        // Injectors receive the object createProxy returns, not impl itself, so code that requests
        // HybridWebViewManagerImpl directly gets an unwrapped instance and bypasses the proxy.
        return proxyFactory.createProxy(impl);
    }

    /**
     * Same proxy pattern for the web view API client; the singleton scope means every injector
     * shares one proxy wrapped around a single impl.
     */
    @Singleton
    @Provides
    HybridWebViewApiClient provideHybridWebViewApiClient(ProxyFactory proxyFactory,
                                                         HybridWebViewApiClientImpl impl) {
        return proxyFactory.createProxy(impl);
    }

    /**
     * The payment API client follows the same pattern, with its Dagger-built impl handed to
     * createProxy once per component.
     */
    @Singleton
    @Provides
    HybridPaymentApiClient provideHybridPaymentApiClient(ProxyFactory proxyFactory,
                                                         HybridPaymentApiClientImpl impl) {
        return proxyFactory.createProxy(impl);
    }

    @Singleton
    @Provides
    protected HashMap<String, HybridAction> provideHybridActions(AuthenticationManager authenticationManager,
                                                                 ProfileManager profileManager,
                                                                 HybridWebViewManager hybridWebViewManager,
                                                                 AnalyticsHelper analyticsHelper) {
        // Keys are exact, case-sensitive strings; a second put with an existing key would replace
        // the earlier action.
        final HashMap<String, HybridAction> hybridActions = Maps.newHashMap();

        /*User*/
        hybridActions.put("login", new LoginHybridAction());
        // Only isLogin and refreshToken receive the AuthenticationManager; login and getUserInfo
        // are built with no arguments.
        hybridActions.put("isLogin",
                new CheckLoginStatusHybridAction(authenticationManager));
        hybridActions.put("getUserInfo", new GetUserInfoHybridAction());

        /*Payment*/
        hybridActions.put("pay", new PaymentHybridAction());
        hybridActions.put("setProductInfo", new ProductInfoAction());

        /*Utils*/
        hybridActions.put("toast", new ToastHybridAction());
        hybridActions.put("routeWithURL", new RouteHybridAction());
        hybridActions.put("setTitle", new TitleHybridAction());
        hybridActions.put("getDeviceInfo", new DeviceInfoHybridAction());
        hybridActions.put("showBanner", new BannerHybridAction());
        hybridActions.put("changeProgress",
                new ProgressHybridAction());
        hybridActions.put("customAlert", new ProgressAlertAction());
        hybridActions.put("getLanguage", new LanguageHybridAction());
        // hybridWebViewManager here is the proxy from provideHybridWebViewManager, since that is
        // this module's binding for the interface.
        hybridActions.put("refreshToken",
                new RefreshTokenHybridAction(authenticationManager, hybridWebViewManager));

        /*Analytics*/
        hybridActions.put("trackState",
                new AnalyticsStatesHybridAction(analyticsHelper));
        hybridActions.put("trackAction",
                new AnalyticsActionHybridAction(analyticsHelper));
        hybridActions.put("trackLifetimeValueIncrease",
                new AnalyticsLifeTimeValueIncreaseHybridAction(analyticsHelper));
        hybridActions.put("trackTimedActionStart",
                new AnalyticsTimedActionStartAction(analyticsHelper));
        hybridActions.put("trackTimedActionEnd",
                new AnalyticsTimedActionEndAction(analyticsHelper));

        hybridActions.put("goToExternalBrowserWithURL",
                new ExternalBrowserHybridAction());
        hybridActions.put("changeLoading", new LoadingHybridAction());
        hybridActions.put("isCheckout", new IsCheckoutHybridAction());
        // closeHybridView and popHybridView get separate CloseHybridAction instances, so both
        // names run the same behaviour without sharing object state.
        hybridActions.put("closeHybridView", new CloseHybridAction());
        hybridActions.put("popHybridView", new CloseHybridAction());
        hybridActions.put("isInLand", new IsInLandAction());


        /*Ancillary*/
        hybridActions.put("navigationOrderLinkingEPEP",
                new OrderLinkingEPEPHybridAction());
        hybridActions.put("getDeviceID", new GetDeviceIDHybridAction());
        hybridActions.put("needsQueryForCancelConfirmation",
                new NeedQueryForCancelConfirmationAction());
        hybridActions.put("needsDismissWhenBackPress",
                new NeedDismissWhenBackPressAction());
        hybridActions.put("navigateToMyPlan",
                new NavigationToMyPlanAction());
        hybridActions.put("hybridHandleBackPress",
                new HybridHandleBackPressAction());
        hybridActions.put("navigationOrderLinking",
                new OrderLinkingHybridAction());

        /*Other*/
        hybridActions.put("showMapView",
                new ShowMapViewHybridAction());
        hybridActions.put("backToDashboard",
                new BackToDashboardHybridAction());

        // The map holds 34 distinct keys, so no put above overwrites another.
        return hybridActions;
    }
}
