package com.evtetec.pelretia.profile_ui.ui.fragments;

import com.evtetec.pelretia.profile_ui.model.LoginAccountManager;

public final class LoginFragment_MembersInjector {
  /**
   * Assigns the field directly, so manager must stay non-private.
   */
  public static void injectManager(LoginFragment instance, LoginAccountManager manager) {
    instance.manager = manager;
  }
}
