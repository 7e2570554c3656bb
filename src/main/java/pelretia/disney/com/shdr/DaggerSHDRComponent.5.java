package pelretia.disney.com.shdr;

import android.content.Context;
import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.base_payment_lib.PaymentType;
import com.evtetec.pelretia.base_payment_lib.PaymentTypeRes;
import com.evtetec.pelretia.commons.adapter.DelegateAdapter;
import com.evtetec.pelretia.database.DisneySqliteOpenHelper;
import com.evtetec.pelretia.facility.dao.ViewAreaDAO;
import com.evtetec.pelretia.facility.dao.ViewAreaDAO_Factory;
import com.evtetec.pelretia.httpclient.authentication.AuthenticationManager;
import com.evtetec.pelretia.payment_ui_lib.di.PaymentModule;
import com.evtetec.pelretia.payment_ui_lib.di.PaymentModule_ProvidCupQuickpassPaymentTypeResFactory;
import com.evtetec.pelretia.payment_ui_lib.di.PaymentModule_ProvidICBCDomesticCardPaymentTypeResFactory;
import com.evtetec.pelretia.payment_ui_lib.di.PaymentModule_ProvideAlipayPaymentTypeResFactory;
import com.evtetec.pelretia.payment_ui_lib.di.PaymentModule_ProvideDomesticPaymentTypeResFactory;
import com.evtetec.pelretia.payment_ui_lib.di.PaymentModule_ProvideHuabeiPaymentTypeResFactory;
import com.evtetec.pelretia.payment_ui_lib.di.PaymentModule_ProvideInternationalPaymentTypeResFactory;
import com.evtetec.pelretia.payment_ui_lib.di.PaymentModule_ProvideBrinetecInstallmentPaymentTypeResFactory;
import com.evtetec.pelretia.payment_ui_lib.di.PaymentModule_ProvideWechatPaymentTypeResFactory;
import com.evtetec.pelretia.profile_ui.manager.ProfileManager;
import com.evtetec.pelretia.profile_ui.model.LoginAccountManager;
import com.google.common.collect.ImmutableMap;
import java.util.Map;

import javax.inject.Provider;
import pelretia.disney.com.shdr.dashboard.DashboardConfigurationModule;
import pelretia.disney.com.shdr.dashboard.DashboardConfigurationModule_ProvideLoginAdapterFactory;
import pelretia.disney.com.shdr.dashboard.DashboardConfigurationModule_ProvideMyPlanCardAdapterFactory;
import pelretia.disney.com.shdr.dashboard.adapter.SHDRLoginDelegateAdapter;

/**
 * Holds the modules and providers that each getter below draws on. No getter caches its result, so
 * every call builds a fresh object graph.
 */
public final class DaggerSHDRComponent implements SHDRComponent {
  private DashboardConfigurationModule dashboardConfigurationModule;
  private PaymentModule paymentModule;
  private Provider<AnalyticsHelper> provideAnalyticsHelperProvider;
  private Provider<AuthenticationManager> provideAuthenticationManagerProvider;
  private Provider<ProfileManager> provideProfileManagerProvider;
  private Provider<DisneySqliteOpenHelper> provideSqliteOpenHelperProvider;
  private Provider<Context> providesContextProvider;

  /**
   * The dashboard module receives the my-plan card adapter and returns the DelegateAdapter that is
   * actually used.
   */
  private DelegateAdapter getNamedMapOfIntegerAndProviderOfDelegateAdapter17() {
    return DashboardConfigurationModule_ProvideMyPlanCardAdapterFactory.proxyProvideMyPlanCardAdapter(dashboardConfigurationModule, getMyPlanCardDelegateAdapter());
  }

  /**
   * A new LoginAccountManager is made on every call, so each login adapter gets its own instance
   * rather than a shared one.
   */
  private LoginAccountManager getLoginAccountManager() {
    return new LoginAccountManager(provideAuthenticationManagerProvider.get());
  }

  private SHDRLoginDelegateAdapter getSHDRLoginDelegateAdapter() {
    // Arguments follow the constructor's order: analytics, context, profile manager, then login
    // account manager.
    return new SHDRLoginDelegateAdapter(provideAnalyticsHelperProvider.get(), providesContextProvider.get(), provideProfileManagerProvider.get(), getLoginAccountManager());
  }

  private DelegateAdapter getNamedMapOfIntegerAndProviderOfDelegateAdapter18() {
    return DashboardConfigurationModule_ProvideLoginAdapterFactory.proxyProvideLoginAdapter(dashboardConfigurationModule, getSHDRLoginDelegateAdapter());
  }

  private ViewAreaDAO getViewAreaDAO() {
    return ViewAreaDAO_Factory.newViewAreaDAO(provideSqliteOpenHelperProvider.get());
  }

  private Map<PaymentType, PaymentTypeRes> getMapOfPaymentTypeAndPaymentTypeRes() {
    // Each call builds a new map. The expected size 8 matches the eight entries, so the builder
    // never has to grow. Guava rejects a null value when it is put and a repeated PaymentType at
    // build(), so each entry needs a distinct key and a non-null resource. Iteration follows
    // insertion order, with ALIPAY first and ICBC_DOMESTIC_CARD last.
    return ImmutableMap.<PaymentType, PaymentTypeRes>builderWithExpectedSize(8).put(PaymentType.ALIPAY, PaymentModule_ProvideAlipayPaymentTypeResFactory.proxyProvideAlipayPaymentTypeRes(paymentModule)).put(PaymentType.DOMESTIC_CARD, PaymentModule_ProvideDomesticPaymentTypeResFactory.proxyProvideDomesticPaymentTypeRes(paymentModule)).put(PaymentType.WECHATPAY, PaymentModule_ProvideWechatPaymentTypeResFactory.proxyProvideWechatPaymentTypeRes(paymentModule)).put(PaymentType.INTERNATIONAL_CARD, PaymentModule_ProvideInternationalPaymentTypeResFactory.proxyProvideInternationalPaymentTypeRes(paymentModule)).put(PaymentType.ALIPAY_HUABEI, PaymentModule_ProvideHuabeiPaymentTypeResFactory.proxyProvideHuabeiPaymentTypeRes(paymentModule)).put(PaymentType.BRINETEC_INSTALLMENT, PaymentModule_ProvideBrinetecInstallmentPaymentTypeResFactory.proxyProvideBrinetecInstallmentPaymentTypeRes(paymentModule)).put(PaymentType.CUP_QUICKPASS, PaymentModule_ProvidCupQuickpassPaymentTypeResFactory.proxyProvidCupQuickpassPaymentTypeRes(paymentModule)).put(PaymentType.ICBC_DOMESTIC_CARD, PaymentModule_ProvidICBCDomesticCardPaymentTypeResFactory.proxyProvidICBCDomesticCardPaymentTypeRes(paymentModule)).build();
  }
}
