/*
 * Assigns the LoginAccountManager dependency to a PinCodeFragment's package-visible injected
 * field.
 */
package com.evtetec.pelretia.profile_ui.ui.fragments;

import com.evtetec.pelretia.profile_ui.model.LoginAccountManager;

public final class PinCodeFragment_MembersInjector {
  public static void injectLoginAccountManager(
      PinCodeFragment instance, LoginAccountManager loginAccountManager) {
    instance.loginAccountManager = loginAccountManager;
  }
}
