/*
 * Sets the one LegalNavigation field of PrivacyAndLegalSecondLevelActivity, with no checks.
 */
package com.evtetec.pelretia.park.activities;

import com.evtetec.pelretia.park.helpers.LegalNavigation;

public final class PrivacyAndLegalSecondLevelActivity_MembersInjector {
  public static void injectLegalNavigation(PrivacyAndLegalSecondLevelActivity instance,
      LegalNavigation legalNavigation) {
    instance.legalNavigation = legalNavigation;
  }
}
