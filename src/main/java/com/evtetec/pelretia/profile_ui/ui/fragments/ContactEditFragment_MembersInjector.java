/*
 * Sets a fragment's loginAccountManager field directly; that assignment needs the field to be
 * package-visible rather than private.
 */
package com.evtetec.pelretia.profile_ui.ui.fragments;

import com.evtetec.pelretia.profile_ui.model.LoginAccountManager;

public final class ContactEditFragment_MembersInjector {
  public static void injectLoginAccountManager(ContactEditFragment instance,
      LoginAccountManager loginAccountManager) {
    instance.loginAccountManager = loginAccountManager;
  }
}
