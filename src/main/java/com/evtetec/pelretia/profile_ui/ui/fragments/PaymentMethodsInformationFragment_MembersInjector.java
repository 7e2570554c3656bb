/*
 * Sets the fragment's two injected fields by direct assignment, so those fields must be
 * non-private and this class must share the fragment's package.
 */
package com.evtetec.pelretia.profile_ui.ui.fragments;

import com.evtetec.pelretia.profile_ui.ProfileConfiguration;
import com.evtetec.pelretia.profile_ui.manager.PaymentManager;

public final class PaymentMethodsInformationFragment_MembersInjector {
  public static void injectPaymentManager(PaymentMethodsInformationFragment instance,
      PaymentManager paymentManager) {
    instance.paymentManager = paymentManager;
  }

  public static void injectProfileConfiguration(PaymentMethodsInformationFragment instance,
      ProfileConfiguration profileConfiguration) {
    instance.profileConfiguration = profileConfiguration;
  }
}
