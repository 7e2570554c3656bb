/*
 * Fills a payment activity's payment dispatcher and environment fields from two providers. The
 * factory method and constructor only store the providers. Each call to injectMembers asks both
 * providers for a value, so whether activities share objects depends on how each provider scopes
 * them.
 */
package com.evtetec.pelretia.payment_library.activity;

import com.evtetec.pelretia.payment_library.base_interface.ThirdPartyPayment;
import com.evtetec.pelretia.payment_library.service.PaymentEnvironment;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BasePaymentActivity_MembersInjector implements MembersInjector<BasePaymentActivity> {
  private final Provider<ThirdPartyPayment> thirdPartyPaymentProvider;

  private final Provider<PaymentEnvironment> paymentEnvironmentProvider;

  public BasePaymentActivity_MembersInjector(Provider<ThirdPartyPayment> thirdPartyPaymentProvider, Provider<PaymentEnvironment> paymentEnvironmentProvider) {  
    // These assert checks run only when assertions are enabled, so a null provider can pass here
    // and fail later inside injectMembers.
    assert thirdPartyPaymentProvider != null;
    this.thirdPartyPaymentProvider = thirdPartyPaymentProvider;
    assert paymentEnvironmentProvider != null;
    this.paymentEnvironmentProvider = paymentEnvironmentProvider;
  }

  public static MembersInjector<BasePaymentActivity> create(Provider<ThirdPartyPayment> thirdPartyPaymentProvider, Provider<PaymentEnvironment> paymentEnvironmentProvider) {  
      return new BasePaymentActivity_MembersInjector(thirdPartyPaymentProvider, paymentEnvironmentProvider);
  }

  @Override
  public void injectMembers(BasePaymentActivity instance) {
    // A null target fails at once, before either provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.thirdPartyPayment = thirdPartyPaymentProvider.get();
    instance.paymentEnvironment = paymentEnvironmentProvider.get();
  }

}
