/*
 * Stores AppConfiguration and the two tutorial page lists into TutorialSecondLevelActivity's
 * fields, one assignment each.
 */
package com.evtetec.pelretia.park.activities;

import com.evtetec.pelretia.park.AppConfiguration;
import com.evtetec.pelretia.park.fragments.tutorial.TutorialPage;

import java.util.ArrayList;

public final class TutorialSecondLevelActivity_MembersInjector {
  public static void injectAppConfig(TutorialSecondLevelActivity instance,
      AppConfiguration appConfig) {
    instance.appConfig = appConfig;
  }

  public static void injectInstallTutorialPages(TutorialSecondLevelActivity instance,
      ArrayList<TutorialPage> installTutorialPages) {
    instance.installTutorialPages = installTutorialPages;
  }

  public static void injectUpgradeTutorialPages(TutorialSecondLevelActivity instance,
      ArrayList<TutorialPage> upgradeTutorialPages) {
    instance.upgradeTutorialPages = upgradeTutorialPages;
  }
}
