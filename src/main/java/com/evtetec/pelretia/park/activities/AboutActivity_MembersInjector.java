/*
 * Holds static setters that store AboutActivity's AppConfiguration and LegalNavigation into its
 * fields, with no checks.
 */
package com.evtetec.pelretia.park.activities;

import com.evtetec.pelretia.park.AppConfiguration;
import com.evtetec.pelretia.park.helpers.LegalNavigation;

public final class AboutActivity_MembersInjector {
  public static void injectAppConfig(AboutActivity instance, AppConfiguration appConfig) {
    instance.appConfig = appConfig;
  }

  public static void injectLegalNavigation(AboutActivity instance, LegalNavigation legalNavigation) {
    instance.legalNavigation = legalNavigation;
  }
}
