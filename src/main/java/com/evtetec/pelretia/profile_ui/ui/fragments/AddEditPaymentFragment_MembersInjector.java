/*
 * Static setters, each assigning one dependency straight onto an AddEditPaymentFragment field.
 * They are independent of one another, so their order does not matter, but each must run before
 * the fragment first uses that field.
 */
package com.evtetec.pelretia.profile_ui.ui.fragments;

import com.evtetec.pelretia.commons.monitor.ReachabilityMonitor;
import com.evtetec.pelretia.profile_ui.ProfileConfiguration;
import com.evtetec.pelretia.profile_ui.manager.AddressValidationManager;
import com.evtetec.pelretia.profile_ui.manager.PaymentManager;

/**
 * Static setters for the four injected fields of AddEditPaymentFragment; the fields are protected,
 * so this class stays in the fragment's package.
 */
public final class AddEditPaymentFragment_MembersInjector {

  /**
   * A plain field write with no null check. Passing null leaves the fragment without a payment
   * manager.
   */
  public static void injectPaymentManager(AddEditPaymentFragment instance, PaymentManager paymentManager) {
    instance.paymentManager = paymentManager;
  }

  public static void injectAddressValidationManager(AddEditPaymentFragment instance,
      AddressValidationManager addressValidationManager) {
    instance.addressValidationManager = addressValidationManager;
  }

  public static void injectReachabilityMonitor(AddEditPaymentFragment instance,
      ReachabilityMonitor reachabilityMonitor) {
    instance.reachabilityMonitor = reachabilityMonitor;
  }

  public static void injectProfileConfiguration(AddEditPaymentFragment instance,
      ProfileConfiguration profileConfiguration) {
    instance.profileConfiguration = profileConfiguration;
  }
}
